/*
 * Carries one component of a disease, filled by Disease.parse from each components entry.
 */
package cn.sylatec.android.aspirin.api.model;

import java.io.Serializable;

public class DiseaseComponent implements Serializable {

    private static final long serialVersionUID = 1667044695839900312L;

    public String componentName;
    public String componentId;
    public String routeId;

}

/*
 * Holds two values of independent types in the public fields mT1 and mT2.
 */
package cn.sylatec.aspirin.bean;

public class RxZipBean <T1,T2>{
    public T1 mT1;

    public T2 mT2;
}

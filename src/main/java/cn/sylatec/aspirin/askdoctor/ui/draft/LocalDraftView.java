/*
 * Callbacks for a local draft: show a loaded draft, and report whether saving a given draft
 * succeeded.
 */
package cn.sylatec.aspirin.askdoctor.ui.draft;

import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface LocalDraftView extends ToastView {
    void showDraft(LocalDraftBean draft);

    void showDraftSaveState(LocalDraftBean draft, boolean success);
}

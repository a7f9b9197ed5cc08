package cn.sylatec.android.aspirin.ui.v6.adapter;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.bean.v6.UserViewedQuestionListBean;

/** The viewed-questions list (ReadQuestionActivity) on its v6 CommonAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ReadQuestionAdapterTest {

    /** A first page that arrives after the list was shown empty draws its rows, not the empty view. */
    @Test
    public void aPageAfterTheEmptyViewShowsItsRows() {
        ReadQuestionAdapter adapter = new ReadQuestionAdapter(RuntimeEnvironment.getApplication());
        adapter.setEmpty();

        adapter.refreshData(Collections.singletonList(new UserViewedQuestionListBean.DataBean.ItemsBean()));

        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
    }
}

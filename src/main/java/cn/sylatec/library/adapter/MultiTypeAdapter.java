package cn.sylatec.library.adapter;

/**
 * The paged list adapter under the name some store and scan screens use; all of it is
 * {@link LoadMoreAdapter}.
 */
public class MultiTypeAdapter extends LoadMoreAdapter {

    public MultiTypeAdapter() {
        super();
    }
}

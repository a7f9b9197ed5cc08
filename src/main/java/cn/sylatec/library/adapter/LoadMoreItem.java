/*
 * Marker row type for the footer shown while more pages remain.
 */
package cn.sylatec.library.adapter;

class LoadMoreItem {

    public LoadMoreItem() {
    }
}

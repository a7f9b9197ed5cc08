/*
 * Marker row type that showNetworkError puts in place of every row.
 */
package cn.sylatec.library.adapter;

class NetworkErrorItem {

    public NetworkErrorItem() {
    }
}

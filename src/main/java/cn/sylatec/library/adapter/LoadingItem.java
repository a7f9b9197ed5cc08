/*
 * Marker row type shown alone while the first page loads.
 */
package cn.sylatec.library.adapter;

class LoadingItem {
}

/*
 * Empty marker type that setData appends as the list's closing footer row.
 */
package cn.sylatec.library.adapter;

class CompleteItem {
}

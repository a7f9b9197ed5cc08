/*
 * Declares an empty public class with no members at all.
 */
package cn.sylatec.aspirin.model;

public class Dummy {
}

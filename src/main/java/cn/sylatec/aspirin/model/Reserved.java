/*
 * Declares an empty public class that has no members.
 */
package cn.sylatec.aspirin.model;

public class Reserved {
}

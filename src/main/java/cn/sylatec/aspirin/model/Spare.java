/*
 * Declares an empty public class without any fields or methods.
 */
package cn.sylatec.aspirin.model;

public class Spare {
}

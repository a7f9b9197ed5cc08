/*
 * Declares an empty public class with no fields or methods.
 */
package cn.sylatec.aspirin.model;

public class Blank {
}

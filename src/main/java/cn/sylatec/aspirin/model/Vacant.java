/*
 * Declares an empty public class that has no fields or methods.
 */
package cn.sylatec.aspirin.model;

public class Vacant {
}

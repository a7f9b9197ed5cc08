/*
 * Declares an empty public class without fields, methods or constructors.
 */
package cn.sylatec.aspirin.model;

public class Filler {
}

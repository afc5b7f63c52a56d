/*
 * An empty public class with no fields, constructors beyond the default, or methods.
 */
package com.melredor.sdk;

public class MLPayResult {
}

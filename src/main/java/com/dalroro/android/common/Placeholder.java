/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalroro.android.common;

public final class Placeholder {

}

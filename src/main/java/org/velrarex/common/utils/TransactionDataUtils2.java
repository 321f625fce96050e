/*
 * Declares a class that has no fields or methods.
 */
package org.velrarex.common.utils;

public class TransactionDataUtils2 {
}

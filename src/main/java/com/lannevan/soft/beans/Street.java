/*
 * An empty class: it declares no fields or methods, so instances hold no data.
 */
package com.lannevan.soft.beans;

public class Street {
}

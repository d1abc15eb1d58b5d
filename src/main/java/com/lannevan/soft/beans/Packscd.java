/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class Packscd implements Serializable {
}

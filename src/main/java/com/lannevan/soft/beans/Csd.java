/*
 * Empty serializable class with an explicit, fixed serialVersionUID.
 */
package com.lannevan.soft.beans;

import java.io.Serializable;

public class Csd implements Serializable {
	private static final long serialVersionUID = 5015759068128819161L;
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.lannevan.soft.beans;

public class ScoreRecordBean {
}

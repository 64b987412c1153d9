/*
 * Declares an empty class with no fields or methods.
 */
package com.renravex.activities;

public class SNTourHarvest {
}

/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.lorvidor.pro.vpn.regions.newlocation;

public class EmptyLocationHolder {
}

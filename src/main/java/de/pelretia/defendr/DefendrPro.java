/*
 * Defendr variant whose constructor sets the static fullVersion flag to true.
 */
package de.pelretia.defendr;

public class DefendrPro extends Defendr {
	public DefendrPro() {
		fullVersion = true;
	}
}

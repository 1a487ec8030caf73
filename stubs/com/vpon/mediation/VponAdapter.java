// Stand-in for the Vpon AdMob mediation adapter (not served): the adapter class, named only.
package com.vpon.mediation;

public final class VponAdapter {
    private VponAdapter() {
    }
}

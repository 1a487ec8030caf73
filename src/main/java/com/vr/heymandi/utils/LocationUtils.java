/*
 * Reads the device's coarse location and turns it into JSON coordinates or a display Address.
 * getLocation feeds getLocationLatLongJsonObject. getAddress reverse-geocodes a given Location,
 * merges up to eight Geocoder results field by field, then picks and trims fields according to
 * maxAddressLines and the country code. Failures are absorbed: a missing location becomes null or
 * zero coordinates, and geocoding errors become an Address of empty strings.
 */
package com.vr.heymandi.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.NetworkOnMainThreadException;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.vr.heymandi.fetch.models.Address;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    public static boolean hasLocationPermission(Context context) {
        // Only coarse location is checked; fine location is not needed for a true result.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the network provider's cached fix. Returns null when there is none, when the service
     * is missing, or when permission is denied and SecurityException is thrown.
     */
    public static Location getLocation(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } catch (SecurityException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject getLocationLatLongJsonObject(Context context) {
        Location location = getLocation(context);
        // Without a fix, both coordinates stay 0, so callers receive latitude 0 and longitude 0
        // rather than a missing field.
        double longitude = 0;
        double latitude = 0;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        JsonObject locationObject = new JsonObject();
        locationObject.addProperty("longitude", longitude);
        locationObject.addProperty("latitude", latitude);
        return locationObject;
    }

    public static Address getAddress(Location location, int maxAddressLines, Locale language, Context context) {
        try {
            Geocoder geocoder = new Geocoder(context, language);
            // Asks for at most eight candidates. Each field below takes its first non-null value
            // across them.
            List<android.location.Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 8);
            String administrativeAreaBackup = null;
            String localityBackup = null;
            String subLocalityBackup = null;
            String countryBackup = null;
            String administrativeAreaAdminBackup = null;
            String countryCodeBackup = null;
            for (int i = 0; i < addresses.size(); i++) {
                if (administrativeAreaBackup == null) {
                    administrativeAreaBackup = addresses.get(i).getSubAdminArea();
                }
                if (localityBackup == null) {
                    localityBackup = addresses.get(i).getLocality();
                }
                if (subLocalityBackup == null) {
                    subLocalityBackup = addresses.get(i).getSubLocality();
                }
                if (countryBackup == null) {
                    countryBackup = addresses.get(i).getCountryName();
                }
                if (administrativeAreaAdminBackup == null) {
                    administrativeAreaAdminBackup = addresses.get(i).getAdminArea();
                }
                if (countryCodeBackup == null) {
                    countryCodeBackup = addresses.get(i).getCountryCode();
                }

                // Stops early once five fields are found; the country code is not part of this
                // test. The sub-admin area fills administrativeAreaBackup, and the admin area
                // fills administrativeAreaAdminBackup.
                if (administrativeAreaBackup != null && localityBackup != null && subLocalityBackup != null && countryBackup != null && administrativeAreaAdminBackup != null) {
                    break;
                }
            }
            Address address;
            // Values outside 1 to 5 use the default arrangement. The Address arguments are
            // positional, so each case chooses which local fills which slot.
            switch (maxAddressLines) {
                case 1:
                    // For GB, the second slot takes the locality, or the sub-admin area when no
                    // locality was found.
                    if (countryCodeBackup != null && countryCodeBackup.equalsIgnoreCase("GB")) {
                        if (localityBackup != null) {
                            address = new Address(administrativeAreaBackup, localityBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
                        } else {
                            address = new Address(administrativeAreaBackup, administrativeAreaBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
                        }
                    } else {
                        if (administrativeAreaBackup != null) {
                            // Removes the word District, so Central and Western District becomes
                            // Central and Western.
                            administrativeAreaBackup = administrativeAreaBackup.replace("District", "").trim();
                        }
                        if (countryCodeBackup != null && countryCodeBackup.equalsIgnoreCase("MO")) {
                            // For MO, all four name slots take the country name.
                            address = new Address(countryBackup, countryBackup, countryBackup, countryBackup, countryCodeBackup);
                        } else {
                            address = new Address(administrativeAreaBackup, administrativeAreaBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
                        }
                    }
                    break;
                case 2:
                    // Without an admin area, the sub-admin area is used instead. When both are
                    // missing, an all-empty Address is returned directly.
                    if (administrativeAreaAdminBackup == null) {
                        if (administrativeAreaBackup == null) {
                            address = new Address("", "", "", "", "");
                            break;
                        }
                        // These four names keep their suffix, since City and County are what tell
                        // each pair apart. Other names lose it, so Taipei City becomes Taipei.
                        if (administrativeAreaBackup.equalsIgnoreCase("Hsinchu County") || administrativeAreaBackup.equalsIgnoreCase("Hsinchu City") || administrativeAreaBackup.equalsIgnoreCase("Chiayi City") || administrativeAreaBackup.equalsIgnoreCase("Chiayi County")) {
                        } else {
                            administrativeAreaBackup = administrativeAreaBackup.replace("City", "").replace("County", "").trim();
                        }
                        address = new Address(localityBackup, administrativeAreaBackup, administrativeAreaBackup, countryBackup, countryCodeBackup);
                    } else {
                        if (administrativeAreaAdminBackup.equalsIgnoreCase("Hsinchu County") || administrativeAreaAdminBackup.equalsIgnoreCase("Hsinchu City") || administrativeAreaAdminBackup.equalsIgnoreCase("Chiayi City") || administrativeAreaAdminBackup.equalsIgnoreCase("Chiayi County")) {
                        } else {
                            administrativeAreaAdminBackup = administrativeAreaAdminBackup.replace("City", "").replace("County", "").trim();
                        }
                        address = new Address(localityBackup, administrativeAreaAdminBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
                    }
                    break;
                case 3:
                    // For US, District of Columbia is shortened to DC before the default field
                    // order is used.
                    if (countryCodeBackup != null && countryCodeBackup.equalsIgnoreCase("US")) {
                        if (administrativeAreaAdminBackup != null && administrativeAreaAdminBackup.equalsIgnoreCase("District of Columbia")) {
                            administrativeAreaAdminBackup = "DC";
                        }
                    }
                    address = new Address(administrativeAreaBackup, localityBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
                    break;
                case 4:
                case 5:
                    // For SG, all four name slots take the country name.
                    if (countryCodeBackup != null && countryCodeBackup.equalsIgnoreCase("SG")) {
                        address = new Address(countryBackup, countryBackup, countryBackup, countryBackup, countryCodeBackup);
                        break;
                    }
                    if (countryCodeBackup != null && countryCodeBackup.equalsIgnoreCase("MY")) {
                        if (administrativeAreaAdminBackup != null) {
                            // Only the exact Kuala Lumpur federal territory name is shortened, to
                            // Kuala Lumpur; other states pass through unchanged. For MY, the
                            // sub-locality fills the first slot.
                            administrativeAreaAdminBackup = administrativeAreaAdminBackup.equalsIgnoreCase("Wilayah Persekutuan Kuala Lumpur") ? administrativeAreaAdminBackup.replace("Wilayah Persekutuan", "").trim() : administrativeAreaAdminBackup;
                        }
                        address = new Address(subLocalityBackup, localityBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
                        break;
                    }
                // Cases 4 and 5 fall through to here when the country is neither SG nor MY.
                default:
                    address = new Address(administrativeAreaBackup, localityBackup, administrativeAreaAdminBackup, countryBackup, countryCodeBackup);
            }
            return address.checkIfParamsNull();
        } catch (NullPointerException | SecurityException | IOException | NetworkOnMainThreadException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return new Address("", "", "", "", "");
    }
}

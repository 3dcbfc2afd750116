/*
 * Describes a place row: a name, a center given by latitude and longitude with a radius, active
 * and archived flags, and optional wifi networks. It converts to an Android Location, builds
 * content URIs under the places provider authority and names its map image by id. equals and
 * hashCode compare every stored field, except that wifiNetworks counts only when wifi is enabled.
 * Both methods follow that same rule, so equal places hash alike.
 */
package pl.minerel.model.objects;

import android.location.Location;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "places")
public class Place {
    public static String providerAuthority = "pl.minerel.placesProvider";
    private static String pathSegment = "places";
    private final static Uri placeUri = Uri.parse("content://"+ providerAuthority + "/" + pathSegment + "/place");

    @DatabaseField(generatedId = true, columnName = "_id")
    public Long id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "notes")
    public String notes;

    @DatabaseField(columnName = "start_date")
    public Long startDate;

    @DatabaseField(columnName = "order_nr")
    public Long orderNr;

    @DatabaseField(columnName = "lng")
    public Double longitude;

    @DatabaseField(columnName = "lat")
    public Double latitude;

    @DatabaseField(columnName = "radius")
    public Integer radius;

    @DatabaseField(columnName = "active")
    public Boolean active;

    @DatabaseField(columnName = "wifi_enabled")
    public Boolean wifiEnabled;

    @DatabaseField(columnName = "wifi_networks")
    public String wifiNetworks;

    @DatabaseField(columnName = "archived", defaultValue = "0")
    public Boolean archived;

    public Place() {
    }

    /**
     * other must be non-null, since this constructor has no null check, unlike Event's copy
     * constructor; every field is assigned directly.
     */
    public Place(Place other) {
        id = other.id;
        name = other.name;
        notes = other.notes;
        startDate = other.startDate;
        orderNr = other.orderNr;
        longitude = other.longitude;
        latitude = other.latitude;
        radius = other.radius;
        active = other.active;
        wifiEnabled = other.wifiEnabled;
        wifiNetworks =other.wifiNetworks;
        archived = other.archived;
    }

    public Location toLocation() {
        if (latitude != null && longitude != null) {
            // The place name becomes the Location's provider string. A missing coordinate makes
            // the method return null instead.
            Location l = new Location(name);
            l.setLatitude(latitude);
            l.setLongitude(longitude);
            return l;
        } else {
            return null;
        }
    }

    public boolean isArchived() {
        // A null archived flag reads as not archived.
        return archived != null && archived;
    }

    public boolean isComplete() {
        // Unlike toLocation, a place also needs a radius to count as complete. A place with
        // coordinates but no radius can still become a Location.
        return latitude != null && longitude != null && radius != null;
    }

    public String getMapImageName() {
        // Saved places get a name per id, such as map12.jpg, while all unsaved places share
        // tmp.jpg.
        return id != null ? "map" + id + ".jpg" : "tmp.jpg";
    }

    public static List<String> getNames(List<Place> places) {
        // Keeps the input order and size, including null entries for unnamed places; a null list
        // throws on size().
        List<String> names = new ArrayList<String>(places.size());
        for (Place place : places) {
            names.add(place.name);
        }
        return names;
    }

    public static Uri buildPlaceUri(Long placeId) {
        return Uri.withAppendedPath(placeUri, Long.toString(placeId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Place place = (Place) o;

        if (startDate != null ? !startDate.equals(place.startDate) : place.startDate != null)
            return false;
        if (id != null ? !id.equals(place.id) : place.id != null) return false;
        if (latitude != null ? !latitude.equals(place.latitude) : place.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(place.longitude) : place.longitude != null)
            return false;
        if (name != null ? !name.equals(place.name) : place.name != null) return false;
        if (notes != null ? !notes.equals(place.notes) : place.notes != null) return false;
        if (orderNr != null ? !orderNr.equals(place.orderNr) : place.orderNr != null) return false;
        if (radius != null ? !radius.equals(place.radius) : place.radius != null) return false;
        if (active != null ? !active.equals(place.active) : place.active != null) return false;
        if (archived != null ? !archived.equals(place.archived) : place.archived != null) return false;
        // wifi networks are only compared when wifi is enabled on both places
        if(wifiEnabled != null && place.wifiEnabled != null && wifiEnabled && place.wifiEnabled) {
            if(wifiNetworks != null ? !wifiNetworks.equals(place.wifiNetworks) : place.wifiNetworks != null) {
                return false;
            }
        } else if(wifiEnabled != null ? !wifiEnabled.equals(place.wifiEnabled) : place.wifiEnabled != null) {
            // Reached when wifi is off or unset on either side and the flags differ. When both are
            // off, different network lists still leave the places equal.
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (orderNr != null ? orderNr.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (archived != null ? archived.hashCode() : 0);
        result = 31 * result + (radius != null ? radius.hashCode() : 0);
        result = 31 * result + (wifiEnabled != null ? wifiEnabled.hashCode() : 0);
        // Networks enter the hash only when wifi is enabled, matching equals. Two places that are
        // equal with wifi off may hold different lists, and those lists would otherwise hash them
        // apart.
        result = 31 * result + (wifiEnabled != null && wifiEnabled && wifiNetworks != null ? wifiNetworks.hashCode() : 0);
        return result;
    }
}

// Stand-in for the Baidu Map SDK's search service (not served for this machine), introduced for the
// stand-in: the places that geocoding, POI search and location addresses are answered from, read from
// places.tsv beside the search package (name, tag, street address, city, district, BD-09 latitude and longitude).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** Farthest a point may lie from every place and still have an address. */
    private static final double ADDRESS_RANGE_M = 5000;
    private static final List<PoiInfo> ALL = load();

    private static List<PoiInfo> load() {
        List<PoiInfo> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("/com/baidu/mapapi/search/places.tsv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                PoiInfo place = new PoiInfo();
                place.name = f[0];
                place.tag = f[1];
                place.address = f[2];
                place.city = f[3];
                place.area = f[4];
                place.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                places.add(place);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return places;
    }

    public static String fullAddress(PoiInfo place) {
        return place.city + place.area + place.address;
    }

    /** The nearest place within the address range, or null. */
    public static PoiInfo nearest(LatLng point) {
        List<PoiInfo> near = within(point, ADDRESS_RANGE_M, null);
        return near.isEmpty() ? null : near.get(0);
    }

    /** Places within the radius whose name, tag or address holds the keyword (any when null), nearest first. */
    public static List<PoiInfo> within(LatLng point, double radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : ALL) {
            if (DistanceUtil.getDistance(point, place.location) <= radius && (keyword == null
                    || place.name.contains(keyword) || place.tag.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        found.sort((a, b) -> Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location)));
        return found;
    }

    /** Places of the city (any when empty) whose name or full address holds the text or is held in it. */
    public static List<PoiInfo> match(String city, String text) {
        List<PoiInfo> found = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return found;
        }
        for (PoiInfo place : ALL) {
            boolean inCity = city == null || city.isEmpty() || place.city.contains(city) || city.contains(place.city);
            String full = fullAddress(place);
            if (inCity && (place.name.contains(text) || full.contains(text) || text.contains(place.name) || text.contains(place.address))) {
                found.add(place);
            }
        }
        return found;
    }
}

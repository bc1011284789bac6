/*
 * Lookup table from time-zone names to the string resource of their country's name, used by the
 * country pickers. The static block fills one HashMap once, when the class first loads, and
 * getMessageIdByCode reads it without changing it.
 */
package com.valvolin.translator.common.constant;

import com.valvolin.translator.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Country names of the time zones in the country pickers. A zone is written "City/Continent", as in
 * the zone attribute of the time-zone lists.
 */
public class CountryNameConstant {
    /**
     * Keys are zone names in the City/Continent form, and values are country string ids. Several
     * zones share one value, for example four Chinese cities and five US zones.
     */
    private static final Map<String, Integer> NAMES = new HashMap<>();

    /**
     * Later puts with the same zone would replace earlier ones, because HashMap keeps only the
     * last value for a key.
     */
    private static void put(String zone, int id) {
        NAMES.put(zone, id);
    }

    static {
        // A country with several zones lists each of them, and each maps to the same country id.
        put("Shanghai/Asia", R.string.country_cn);
        put("Chongqing/Asia", R.string.country_cn);
        put("Harbin/Asia", R.string.country_cn);
        put("Urumqi/Asia", R.string.country_cn);
        put("Hong_Kong/Asia", R.string.country_hk);
        put("Macau/Asia", R.string.country_mo);
        put("Taipei/Asia", R.string.country_tw);
        put("Tokyo/Asia", R.string.country_jp);
        put("Seoul/Asia", R.string.country_kr);
        put("Pyongyang/Asia", R.string.country_kp);
        put("Ulaanbaatar/Asia", R.string.country_mn);
        put("Singapore/Asia", R.string.country_sg);
        put("Bangkok/Asia", R.string.country_th);
        put("Kuala_Lumpur/Asia", R.string.country_my);
        put("Jakarta/Asia", R.string.country_id);
        put("Manila/Asia", R.string.country_ph);
        // Both the current and the older city name are listed, Ho_Chi_Minh and Saigon, so either
        // spelling finds the country. The same holds for Yangon and Rangoon, Kolkata and Calcutta,
        // and Kiev and Kyiv.
        put("Ho_Chi_Minh/Asia", R.string.country_vn);
        put("Saigon/Asia", R.string.country_vn);
        put("Phnom_Penh/Asia", R.string.country_kh);
        put("Vientiane/Asia", R.string.country_la);
        put("Yangon/Asia", R.string.country_mm);
        put("Rangoon/Asia", R.string.country_mm);
        put("Kolkata/Asia", R.string.country_in);
        put("Calcutta/Asia", R.string.country_in);
        put("Kathmandu/Asia", R.string.country_np);
        put("Dhaka/Asia", R.string.country_bd);
        put("Karachi/Asia", R.string.country_pk);
        put("Colombo/Asia", R.string.country_lk);
        put("Almaty/Asia", R.string.country_kz);
        put("Dubai/Asia", R.string.country_ae);
        put("Riyadh/Asia", R.string.country_sa);
        put("Tehran/Asia", R.string.country_ir);
        put("Jerusalem/Asia", R.string.country_il);
        put("Istanbul/Europe", R.string.country_tr);
        put("Moscow/Europe", R.string.country_ru);
        put("London/Europe", R.string.country_gb);
        put("Dublin/Europe", R.string.country_ie);
        put("Paris/Europe", R.string.country_fr);
        put("Berlin/Europe", R.string.country_de);
        put("Rome/Europe", R.string.country_it);
        put("Madrid/Europe", R.string.country_es);
        put("Lisbon/Europe", R.string.country_pt);
        put("Amsterdam/Europe", R.string.country_nl);
        put("Brussels/Europe", R.string.country_be);
        put("Zurich/Europe", R.string.country_ch);
        put("Vienna/Europe", R.string.country_at);
        put("Stockholm/Europe", R.string.country_se);
        put("Oslo/Europe", R.string.country_no);
        put("Copenhagen/Europe", R.string.country_dk);
        put("Helsinki/Europe", R.string.country_fi);
        put("Athens/Europe", R.string.country_gr);
        put("Warsaw/Europe", R.string.country_pl);
        put("Prague/Europe", R.string.country_cz);
        put("Budapest/Europe", R.string.country_hu);
        put("Kiev/Europe", R.string.country_ua);
        put("Kyiv/Europe", R.string.country_ua);
        put("Cairo/Africa", R.string.country_eg);
        put("Johannesburg/Africa", R.string.country_za);
        put("Nairobi/Africa", R.string.country_ke);
        put("Lagos/Africa", R.string.country_ng);
        put("Casablanca/Africa", R.string.country_ma);
        put("New_York/America", R.string.country_us);
        put("Chicago/America", R.string.country_us);
        put("Denver/America", R.string.country_us);
        put("Los_Angeles/America", R.string.country_us);
        put("Anchorage/America", R.string.country_us);
        // Honolulu is filed under Pacific yet still maps to the US id, because the key's continent
        // part does not decide the country.
        put("Honolulu/Pacific", R.string.country_us);
        put("Toronto/America", R.string.country_ca);
        put("Vancouver/America", R.string.country_ca);
        put("Mexico_City/America", R.string.country_mx);
        put("Havana/America", R.string.country_cu);
        put("Sao_Paulo/America", R.string.country_br);
        put("Buenos_Aires/America", R.string.country_ar);
        put("Santiago/America", R.string.country_cl);
        put("Lima/America", R.string.country_pe);
        put("Bogota/America", R.string.country_co);
        put("Sydney/Australia", R.string.country_au);
        put("Melbourne/Australia", R.string.country_au);
        put("Brisbane/Australia", R.string.country_au);
        put("Perth/Australia", R.string.country_au);
        // Auckland also uses the Pacific continent part.
        put("Auckland/Pacific", R.string.country_nz);
    }

    /**
     * The string resource of the zone's country; zones not in the table give "other".
     */
    public static int getMessageIdByCode(String zone) {
        // Matching is exact and case-sensitive on the whole "City/Continent" string. "Tokyo/Asia"
        // gives country_jp, while "Asia/Tokyo" or "tokyo/Asia" finds nothing.
        Integer id = NAMES.get(zone);
        // A missing key or a null zone (HashMap allows null keys) gives null, which falls back to
        // country_other, so the method always returns a valid string id.
        return id != null ? id : R.string.country_other;
    }
}

/*
 * Lists every region that libphonenumber supports as one row of display name and calling code,
 * sorted by name. A tap returns both values in the result intent.
 */
package com.alvero.hcbase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvero.hcbase.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The country picker: countries with their calling codes; a pick returns its code and name. */
@Route(path = "/HCAccount/SelectCountry")
public final class SelectCountryActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String[]> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            // An empty language with the region code gives the country's name in the default
            // locale; the calling code becomes a decimal string without a plus, for example region
            // FR gives "33".
            countries.add(new String[]{new Locale("", region).getDisplayCountry(), String.valueOf(util.getCountryCodeForRegion(region))});
        }
        // Plain String.compareTo orders by character code, not by locale collation, so a name
        // starting with a letter such as Å sorts after every name starting with A to Z.
        countries.sort((a, b) -> a[0].compareTo(b[0]));
        List<String> rows = new ArrayList<>();
        for (String[] country : countries) {
            rows.add(getString(R.string.country_code_format, country[0], country[1]));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // countries and rows share one order, so the clicked position indexes countries
            // directly.
            setResult(RESULT_OK, new Intent().putExtra("com.alvero.hcbase.COUNTRY_CODE", countries.get(position)[1])
                    .putExtra("com.alvero.hcbase.COUNTRY_NAME", countries.get(position)[0]));
            finish();
        });
        setDefaultContentView(list, true);
        getDefaultToolbar().setToolbarTitle(getString(R.string.select_country));
    }
}

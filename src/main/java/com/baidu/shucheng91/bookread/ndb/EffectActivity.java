/*
 * Lists the page effects by name and checks the saved one. A tap saves that row's value in
 * ReaderSettings, sets result 1 and closes the screen.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookread.ndb.data.ReaderSettings;

/** Picks the magazine reader's page effect; a pick is saved and returned as result 1. */
public class EffectActivity extends Activity implements AdapterView.OnItemClickListener {
    private int[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The names and values arrays pair by position: row i shows name i and stores value i.
        values = getResources().getIntArray(R.array.mag_effect_values);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.mag_effect_names)));
        int current = new ReaderSettings(this).getEffectType();
        // Each row is checked only when its value equals the saved effect. When none matches, no
        // row is checked.
        for (int i = 0; i < values.length; i++) {
            list.setItemChecked(i, values[i] == current);
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ReaderSettings(this).setEffectType(values[position]);
        // Result 1 means a new effect was saved. Leaving by back keeps the default cancelled
        // result.
        setResult(1);
        finish();
    }
}

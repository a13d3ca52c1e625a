/*
 * Launcher screen: lists history entries from the database, opens PhoneHistoryActivity for a
 * tapped number, toggles the background service and opens settings. The list is empty at creation
 * and reloaded in every onResume, so returning from another screen shows fresh data.
 */
package ru.renrezo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import ru.renrezo.adapters.SmsHistAdapter;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.obj_db.DBHistoryContact;

/**
 * The launcher: the newest history entry of each number, the service switch and the settings.
 */
public class MainActivity extends AppCompatActivity {
    ListView lvHistory;
    Switch swOnOff;
    SmsHistAdapter adapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lvHistory = findViewById(R.id.lvHistory);
        adapt = new SmsHistAdapter(this, new ArrayList<DBHistoryContact>(), false, new SmsHistAdapter.ItemClickListener() {
            @Override
            public void onClickItem(DBHistoryContact item) {
                Intent intent = new Intent(MainActivity.this, PhoneHistoryActivity.class);
                // The four extras copy the tapped row's two number forms, its name and its email.
                intent.putExtra("phone_no_plus", item.getPhone_no_plus());
                intent.putExtra("phone", item.getPhone());
                intent.putExtra("name", item.getName());
                intent.putExtra("email", item.getEmail());
                startActivity(intent);
            }
        });
        lvHistory.setAdapter(adapt);

        swOnOff = findViewById(R.id.swOnOff);
        // Any stored value but ON, including the empty default, shows off. It is set before the
        // listener is attached, so this does not save or start anything.
        swOnOff.setChecked(Utils.loadText(this, "ONOFF").equals("ON"));
        swOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved first, so the stored ONOFF matches the switch even if
                // starting the service fails.
                Utils.saveText(MainActivity.this, "ONOFF", isChecked ? "ON" : "OFF");
                // Turning on starts the service in the foreground via Utils; turning off just
                // stops it.
                if (isChecked) {
                    Utils.startMyService();
                } else {
                    stopService(new Intent(MainActivity.this, serviceHttpPost.class));
                }
            }
        });

        Button bSettings = findViewById(R.id.bSettings);
        bSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        // Requests the whole Utils.PERMISSIONS list when any one is still missing.
        if (!Utils.GetGrantPermission(this)) {
            ActivityCompat.requestPermissions(this, Utils.PERMISSIONS, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapt.setSmss(AppDatabase.getDatabase(this).modelDBHistory().getHistoryGroup(-1, -1));
    }
}

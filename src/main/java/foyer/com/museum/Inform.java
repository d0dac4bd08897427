/*
 * Screen for writing feedback about the museum whose name arrives in the INFORM extra. A radio
 * group picks a template that fills the text box and the instruction line. The mail button hands
 * the text to an email app with the museum name as subject. The three share buttons copy the text
 * to the clipboard and open a social site in the browser, where the user pastes it. A counter
 * tracks the text length, the erase button clears the text, and the home button returns to
 * USMuseumActivity. The time shown by the visit template is taken once, when the screen is
 * created.
 */
package foyer.com.museum;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

public class Inform extends Activity implements RadioGroup.OnCheckedChangeListener{
    String now;
    String visitedmuseum;
    RadioGroup gravity, orientation;
    TextView instruction, instruction2;
    TextView length;
    Button btn_mail;
    Button btn_tweet;
    Button btn_fbook;
    Button btn_gplus;
    Button btn_erase;
    ImageButton rtn;
    EditText editor;
    String subject;
    String message;
    int checkedId = 0;
    String temp;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry, so the template choices and buttons are visible
        // before the user taps the text box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.inform);
        // Taken once here; templates chosen later reuse this time, not the time of selection.
        now = upDateTime();
        visitedmuseum = getIntent().getStringExtra("INFORM");
        // The launching intent must carry INFORM. Surrounding whitespace is removed before the
        // name is used as mail subject and template text.
        visitedmuseum = visitedmuseum.trim();
        subject = visitedmuseum;
        instruction2 = findViewById(R.id.comment);
        instruction2.setText(message);
        instruction = findViewById(R.id.explain);
        editor = findViewById(R.id.entry);
        btn_mail = findViewById(R.id.mail);
        btn_mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String address = "";
                String body = editor.getText().toString().trim();

                // Blank or whitespace-only text sends nothing and shows a notice instead.
                // Otherwise a mailto SENDTO intent opens an email app with subject and body filled
                // in.
                if(body.trim().length() == 0)
                {
                    instruction2.setText("Nothing is input.");
                }else{
                    address = "feedback@tourlist.example";
                    Uri uri = Uri.parse("mailto:" + address);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, body);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }

                //hide softkeyboard
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Runs on both branches, so the keyboard closes whether or not mail was sent.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });

        btn_tweet = findViewById(R.id.twitter);
        btn_tweet.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The text goes to the clipboard because the site opened next receives none of it;
                // the user pastes it there. "a" is only the clip's label.
                ClipData cd = ClipData.newPlainText("a",editor.getText());
                cm.setPrimaryClip(cd);

                String inform = "https://mobile.twitter.com/";
                Uri uri = Uri.parse(inform);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });

        btn_fbook = findViewById(R.id.fbook);
        // Same steps as the tweet button, clipboard first and then the browser, with a different
        // site.
        btn_fbook.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("a",editor.getText());
                cm.setPrimaryClip(cd);

                String inform = "http://m.facebook.com/?refsrc=http%3A%2F%2Fwww.google.co.jp%2Fsearch&";
                Uri uri = Uri.parse(inform);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });

        btn_gplus = findViewById(R.id.plus);
        // Same clipboard-then-browser steps again, with another site.
        btn_gplus.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("a",editor.getText());
                cm.setPrimaryClip(cd);

                String inform = "https://plus.google.com/up/accounts/upgrade/?continue=https://plus.google.com/";
                Uri uri = Uri.parse(inform);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });

        btn_erase = findViewById(R.id.delete);
        btn_erase.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clears the text and the instruction but keeps the radio selection. Tapping the
                // already checked button does not fire onCheckedChanged, so that template cannot
                // be refilled that way.
                editor.setText("");
                instruction2.setText("");
            }
        });

        rtn = findViewById(R.id.home);
        rtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Inform.this, USMuseumActivity.class);
                // CLEAR_TOP closes the activities above an existing USMuseumActivity in the task
                // instead of stacking a new one on top of this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        gravity = findViewById(R.id.gravity);
        gravity.setOnCheckedChangeListener(this);

        length = findViewById(R.id.counter);
        TextWatcher watcher = new TextWatcher(){

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void afterTextChanged(Editable s){

            }

            // Counts UTF-16 chars of the whole text after every change, so a template fill updates
            // the counter too.
            public void onTextChanged(CharSequence s, int start, int before, int count){
                int cnt = s.toString().length();
                length.setText(String.valueOf(cnt));
            }
        };

        editor.addTextChangedListener(watcher);
    }

    /**
     * Builds "H:M:S, D/M YYYY, DAY" from the current local time.
     */
    private String upDateTime(){
        Calendar  c = Calendar.getInstance();
        String t;
        String dayOfWeek = null;
        int weekday = c.get(Calendar.DAY_OF_WEEK);

        // Maps Calendar's day constant to a three-letter name; the chain covers all seven values.
        if(weekday == Calendar.SUNDAY){
            dayOfWeek = "SUN";
        }else if(weekday == Calendar.MONDAY){
            dayOfWeek = "MON";
        }else if(weekday == Calendar.TUESDAY){
            dayOfWeek = "TUE";
        }else if(weekday == Calendar.WEDNESDAY){
            dayOfWeek = "WED";
        }else if(weekday == Calendar.THURSDAY){
            dayOfWeek = "THU";
        }else if(weekday == Calendar.FRIDAY){
            dayOfWeek = "FRI";
        }else if(weekday == Calendar.SATURDAY){
            dayOfWeek = "SAT";
        }

        // Fields are not zero-padded: 9 hours, 5 minutes and 7 seconds give "9:5:7".
        // Calendar.MONTH counts from 0, so one is added to show January as 1.
        t = c.get(Calendar.HOUR_OF_DAY) + ":"
                + c.get(Calendar.MINUTE) + ":"
                + c.get(Calendar.SECOND) + ", "
                + c.get(Calendar.DATE) + "/"
                + (c.get(Calendar.MONTH) + 1) + " "
                + c.get(Calendar.YEAR) + ", "
                + dayOfWeek;
        return t;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId){
        // Each listed id replaces the whole text box and the instruction line; any other id leaves
        // both as they are.
        switch (checkedId){

            case R.id.right_i:
                message = "Input your comment, which will be on the Clipboard.";
                instruction2.setText(message);
                // Visit template: the time taken at creation and the museum name, followed by the
                // user's comment.
                editor.setText("Date: " + now + "\nPlace：" + visitedmuseum + "\r\n");
                break;

            case R.id.left_i:
                message = "Add details in the textbox, which will be on the Clipboard.";
                instruction2.setText(message);
                // Not-found report, prefilled with the museum name.
                editor.setText(visitedmuseum + " was not found at the destination." + "\n");
                break;

            case R.id.center_i:
                message = "Input a museum name and its location, which will be on the Clipboard.";
                instruction2.setText(message);
                // New-museum template starts empty, because the user supplies both name and
                // location.
                editor.setText("");
                break;
        }
    }
}

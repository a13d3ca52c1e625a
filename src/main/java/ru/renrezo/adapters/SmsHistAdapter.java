/*
 * Binds a list of DBHistoryContact records to rows of R.layout.row_item_sms for a list view. Each
 * row gets an icon and tint chosen from the record's type and direction, plus phone, time, SIM and
 * message text. A row starts with only the expand button visible; pressing it reveals the contact,
 * order, calendar, dial, WhatsApp and SMS buttons and lifts the message trim limit. Click handlers
 * find their record through view tags rather than through the position. The is_one_phone flag,
 * fixed at construction, moves the date into the phone label and drops the per-row contact display
 * and the phone-label click handler.
 */
package ru.renrezo.adapters;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.renrezo.AppSemysms;
import ru.renrezo.PhoneHistoryActivity;
import ru.renrezo.R;
import ru.renrezo.Utils;
import ru.renrezo.WebActivity;
import ru.renrezo.dialogs.CalDialog;
import ru.renrezo.obj_db.DBHistoryContact;
import ru.renrezo.serviceHttpPost;
import ru.renrezo.utils.ExpandableTextView;

public class SmsHistAdapter extends BaseAdapter {
	private static final String TAG = "SmsHistAdapter";
	/**
	 * Used for colour lookups, the dial and WhatsApp intents, the calendar dialog, the clipboard
	 * and the toasts. Some handlers use AppSemysms.applicationContext instead.
	 */
	private Context context;
	/**
	 * Backing list for getCount, getItem and getView; setSmss swaps the reference without copying
	 * it.
	 */
	private List<DBHistoryContact> smss;
	private final ItemClickListener itemClickListener;
	boolean is_colapse=false;
	/**
	 * True when the list shows one number's history: messages are never trimmed, the date replaces
	 * the phone label, and the phone label gets no click handler.
	 */
	boolean is_one_phone=false;

	@Override
	public int getCount() {
		return smss.size();
	}

	public Object getItem(int position) {
		return smss.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public SmsHistAdapter(Context context, List<DBHistoryContact> smss,
                          boolean is_one_phone, ItemClickListener itemClickListener) {
		this.context = context;
		this.smss = smss;
		this.is_one_phone = is_one_phone;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the list view asks getView again for
	 * the rows now on screen.
	 */
	public void setSmss(List<DBHistoryContact> smss) {
		this.smss = smss;
		notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView;
		// A recycled convertView is reused as is. That is why the button visibility, tags and
		// listeners are set again below on every call, not only after inflation.
		if (mView == null) {
			mView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.row_item_sms, parent, false);
		}

		// The row view carries its record, so the click handler reads the record from the clicked
		// view instead of capturing position.
		mView.setTag(smss.get(position));

		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View mView) {
				DBHistoryContact DBHistoryContact = (DBHistoryContact) mView
						.getTag();
				// With no listener supplied, row clicks are ignored.
				if (itemClickListener != null) {
					itemClickListener.onClickItem(DBHistoryContact);
				}
			}
		});

		ImageButton b_contact = (ImageButton) mView
				.findViewById(R.id.b_contact);

		ImageButton b_order = (ImageButton) mView.findViewById(R.id.b_order);

		ImageButton b_cal = (ImageButton) mView.findViewById(R.id.b_cal);

		ImageButton b_phone = (ImageButton) mView.findViewById(R.id.b_phone);

		ImageButton b_wa = (ImageButton) mView.findViewById(R.id.b_wa);

		Button b_sms = (Button) mView.findViewById(R.id.b_sms);
		ImageButton b_oc = (ImageButton) mView.findViewById(R.id.b_oc);

		// Puts the row back in its collapsed state: six action buttons hidden and only the expand
		// button shown. This undoes any expansion left on a recycled row.
		b_contact.setVisibility(View.GONE);
		b_order.setVisibility(View.GONE);
		b_cal.setVisibility(View.GONE);
		b_phone.setVisibility(View.GONE);
		b_wa.setVisibility(View.GONE);
		b_sms.setVisibility(View.GONE);
		b_oc.setVisibility(View.VISIBLE);

		TextView tvphone = (TextView) mView.findViewById(R.id.tvphone);
		TextView tvtime = (TextView) mView.findViewById(R.id.tvtime);

		TextView tvsim = (TextView) mView.findViewById(R.id.tvsim);
		ExpandableTextView tvmsg = (ExpandableTextView) mView
				.findViewById(R.id.tvmsg);
		ImageView iV_type = (ImageView) mView.findViewById(R.id.iV_type);
		DBHistoryContact DBHistoryContact = smss.get(position);

		// In single-phone mode the message is never trimmed; otherwise a recycled row is trimmed
		// again.
		if (is_one_phone) {

			tvmsg.setTrimLength(Integer.MAX_VALUE);

		} else {
			tvmsg.setTrimLength(ExpandableTextView.DEFAULT_TRIM_LENGTH);
		}
		// A new holder is built on each bind, bundling this row's record with its buttons and
		// message view. It becomes the tag of the contact, order, calendar, dial and expand
		// buttons and of tvmsg, so each handler acts on the row it was clicked in.
		MyTagButton myTagButton = new MyTagButton();
		myTagButton.setSmss(DBHistoryContact);
		myTagButton.setB_contact(b_contact);
		myTagButton.setB_order(b_order);
		myTagButton.setB_cal(b_cal);
		myTagButton.setB_phone(b_phone);
		myTagButton.setB_sms(b_sms);
		myTagButton.setB_wa(b_wa);
		myTagButton.setTvmsg(tvmsg);
		myTagButton.setB_oc(b_oc);

		b_contact.setTag(myTagButton);
		b_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View mView) {
				MyTagButton mMyTagButton;
				mMyTagButton = (MyTagButton) mView.getTag();
				PhoneHistoryActivity.OpenOrCreateContact(
						mMyTagButton.getSmss().getPhone(), mMyTagButton
								.getSmss().getName(), mMyTagButton.getSmss().getEmail());
			}
		});
		b_order.setTag(myTagButton);
		b_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View mView) {
				MyTagButton mMyTagButton;
				mMyTagButton = (MyTagButton) mView.getTag();
				String DOMEN = serviceHttpPost.getDomen();

				// Opens the order page in WebActivity with the phone and name as encoded query
				// parameters; commu is always sent empty.
				String mUrl = DOMEN + "/order_br.php?tel="
						+ Uri.encode(mMyTagButton.getSmss().getPhone()) + "&name="
						+ Uri.encode(mMyTagButton.getSmss().getName()) + "&commu="
						+ "";
				// The activity is started from the application context rather than an activity, so
				// FLAG_ACTIVITY_NEW_TASK is required for the start to be allowed.
				Intent mIntent = new Intent(AppSemysms.applicationContext,
						WebActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.putExtra("url",  mUrl);
				AppSemysms.applicationContext.startActivity(mIntent);

			}
		});
		b_cal.setTag(myTagButton);
		b_cal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View mView) {
				MyTagButton mMyTagButton;
				mMyTagButton = (MyTagButton) mView.getTag();
				String mName = mMyTagButton.getSmss().getName();
				String mPhone = mMyTagButton.getSmss().getPhone();
				String mEmail = mMyTagButton.getSmss().getEmail();

				String msg = mMyTagButton.getSmss().getMsg();
				ContentResolver mContentResolver = AppSemysms.applicationContext.getContentResolver();
				// The email read from the record is overwritten by a contacts lookup on the phone
				// number. Only the looked-up email reaches the calendar dialog.
				mEmail = Utils.getContactEmail(mContentResolver, mPhone);

				String mName_CONTACT = Utils.getContactName(mContentResolver, mPhone);

				Log.d(TAG, "mName_CONTACT="+mName_CONTACT);
				// Null names become empty strings so the dialog and event titles, which join the
				// contact name and name with a space, never contain the word null. For example, an
				// empty contact name and the name A give the title " A".
				if (mName==null) {

					mName = "";
				}

				if (mName_CONTACT==null||mName_CONTACT.equals("")) {

					mName_CONTACT = "";
				}
				CreateAlarm(context, mName, mPhone, msg, mEmail, mName_CONTACT);

			}
		});
		b_phone.setTag(myTagButton);
		b_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View mView) {
				MyTagButton mMyTagButton;
				mMyTagButton = (MyTagButton) mView.getTag();
				String mName = mMyTagButton.getSmss().getName();
				String mPhone = mMyTagButton.getSmss().getPhone();
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
						"tel", mPhone, null));

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});
		b_oc.setTag(myTagButton);
		b_oc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View mView) {
				MyTagButton mMyTagButton;
				mMyTagButton = (MyTagButton) mView.getTag();
				Log.d(TAG, "onExpand");
				// Expanding shows all six action buttons, hides the expand button and removes the
				// trim limit. Nothing here collapses the row again; only the next getView for this
				// row view resets it.
				mMyTagButton.getB_sms().setVisibility(View.VISIBLE);

				mMyTagButton.getB_wa().setVisibility(View.VISIBLE);
				mMyTagButton.getB_contact().setVisibility(View.VISIBLE);
				mMyTagButton.getB_order().setVisibility(View.VISIBLE);
				mMyTagButton.getB_cal().setVisibility(View.VISIBLE);
				mMyTagButton.getB_phone().setVisibility(View.VISIBLE);
				mMyTagButton.getB_oc().setVisibility(View.GONE);
				mMyTagButton.getTvmsg().setTrimLength(Integer.MAX_VALUE);

			}
		});
		// contactName holds the contact name already wrapped in bold with a line break, or is empty when
		// the number has no contact. The checks below use empty to mean no contact name.
		ContentResolver mContentResolver = AppSemysms.applicationContext.getContentResolver();
		String contactName = Utils.getContactName(mContentResolver, DBHistoryContact.getPhone());
		if (contactName == null) {
			contactName = "";
		} else {
			contactName="<b>"+contactName+"</b><br>";
		}


		Log.d(TAG, DBHistoryContact.getPhone()+" "+DBHistoryContact.getPhone_no_plus());

		// The record's message is set first; the call branches below replace it with a fixed
		// label, because a call record's text is not shown.
		tvmsg.setText(DBHistoryContact.getMsg());

		tvmsg.setTag(myTagButton);
		tvmsg.setExpandListener(new ExpandableTextView.ExpandListener() {
			@Override
			public void onExpand(View view) {

			}
		});
		tvmsg.setCollapseListener(new ExpandableTextView.CollapseListener() {
			@Override
			public void onCollapse(View view) {

			}
		});

		// The icon is chosen from tip and then dir. Messages get a comment-arrow icon, calls get
		// inbound, missed or outbound icons, and tip 2 gets the WhatsApp drawable. Incoming items
		// are tinted with R.color.history_green, outgoing items blue and missed calls red. For
		// other tip or dir values the icon, tint and text keep whatever the view already held.
		if (DBHistoryContact.getTip() == 0) {// смс
			if (DBHistoryContact.getDir() == 0) {// входящий
				iV_type.setImageResource(R.drawable.ic_fluent_comment_arrow_left_24_filled);
				iV_type.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.history_green)));
			} else if (DBHistoryContact.getDir() == 1) {// исходящий
				iV_type.setImageResource(R.drawable.ic_fluent_comment_arrow_right_24_filled);
				iV_type.setImageTintList(ColorStateList.valueOf(Color.BLUE));
			}
		} else if (DBHistoryContact.getTip() == 1) {// звонок
			if (DBHistoryContact.getDir() == 0) {// входящий
				if (DBHistoryContact.getCall_missing() == 1) {// пропущенный
					tvmsg.setText("Пропущенный звонок");
					iV_type.setImageResource(R.drawable.ic_fluent_call_missed_24_filled);
					iV_type.setImageTintList(ColorStateList.valueOf(Color.RED));
				} else {
					tvmsg.setText("Входящий звонок");
					iV_type.setImageResource(R.drawable.ic_fluent_call_inbound_24_filled);
					iV_type.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.history_green)));
				}
			} else if (DBHistoryContact.getDir() == 1) {// исходящий
				tvmsg.setText("Исходящий звонок");
				iV_type.setImageResource(R.drawable.ic_fluent_call_outbound_24_filled);
				iV_type.setImageTintList(ColorStateList.valueOf(Color.BLUE));
			}
		} else if (DBHistoryContact.getTip() == 2) {// wa
			// The tint is cleared so that a tint left by a previously bound row does not colour
			// the WhatsApp drawable.
			iV_type.setImageTintList(null);
			if (DBHistoryContact.getDir() == 0) {// входящий

				iV_type.setImageResource(R.drawable.whatsapp);

			} else if (DBHistoryContact.getDir() == 1) {// исходящий

				iV_type.setImageResource(R.drawable.whatsapp);
			}
		}

		// The date is formatted as day.month.year hours:minutes in 24-hour time. If the date is
		// null, neither label is touched.
		if (DBHistoryContact.getDate_create() != null) {
			SimpleDateFormat mFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			String sDate = mFormat
					.format(DBHistoryContact.getDate_create());
			// In single-phone mode the number is the same on every row, so the date takes the
			// phone label's place and the time label is blanked.
			if (is_one_phone) {
				tvtime.setText("");
				tvphone.setText(sDate);
			}
			else
				tvtime.setText(sDate);

		}
		// The SIM slot is zero-based, so slot 0 is shown as "SIM 1" and slot 1 as "SIM 2".
		tvsim.setText("SIM "+String.valueOf(DBHistoryContact.getSlotsim()+1));
		if (!is_one_phone) {
			// Records with a client id show surname and name above the phone number. With a
			// contact name the text is rendered as HTML with a line break; without one it is plain
			// text with a newline.
			if (DBHistoryContact.getId_client() != null) {
				if (!contactName.equals("")) {
					String sSubject = DBHistoryContact.getSurname() + " "
							+ DBHistoryContact.getName()
							+ "<br>"
							+ "<b>"+contactName+"</b>"
							+ DBHistoryContact.getPhone();
					tvphone.setText(Utils
							.getHtmlText(sSubject));
				} else {

					tvphone.setText(DBHistoryContact.getSurname()
							+ " "
							+ DBHistoryContact.getName()
							+ "\n"
							+ DBHistoryContact.getPhone());

				}
			} else {
				// With no client id the label is the contact name plus the phone number rendered
				// as HTML, or just the bare phone number when there is no contact name.
				String sSubject = "<b>"+contactName+"</b>"
						+ DBHistoryContact.getPhone();
				if (contactName.equals("")) {
					sSubject = DBHistoryContact
							.getPhone();
					tvphone.setText(sSubject);
				} else {

					tvphone.setText(Utils.getHtmlText(sSubject));
				}
			}
		}
		// The WhatsApp and SMS buttons are tagged with the record itself rather than the holder,
		// so their handlers cast the tag to DBHistoryContact.
		b_wa.setTag(DBHistoryContact);
		b_wa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View mView) {
				DBHistoryContact mDBHistoryContact = (DBHistoryContact) mView
						.getTag();

				openWhatsappContact(mDBHistoryContact.getPhone(),
						mDBHistoryContact.getMsg());

			}
		});
		b_sms.setTag(DBHistoryContact);
		b_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View mView) {
				DBHistoryContact mDBHistoryContact;

				mDBHistoryContact = (DBHistoryContact) mView.getTag();

				// The smsto URI opens an SMS composer addressed to the number, with sms_body
				// filled in from the record's message.
				Uri uriSms = Uri.parse("smsto:" + mDBHistoryContact.getPhone());

				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uriSms);
				smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				smsIntent.putExtra("sms_body", mDBHistoryContact.getMsg());
				AppSemysms.applicationContext.startActivity(smsIntent);

			}
		});
		if (!is_one_phone) {

			tvphone.setTag(smss.get(position));
			tvphone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					DBHistoryContact DBHistoryContact = (DBHistoryContact) mView
							.getTag();

					Log.d("TAG", "ID = " + DBHistoryContact.getId() + " "
							+ DBHistoryContact.getPhone());

					// "+7" is stripped from the number before the contact lookup. An id greater
					// than -1 is treated as a found contact.
					String mPhoneNumber = DBHistoryContact.getPhone()
							.replace("+7", "");
					long mID_CONTACT = Utils.getContactID(context
							.getContentResolver(), mPhoneNumber);
					Log.d("TAG", "mID_CONTACT = " + mID_CONTACT);

					if (mID_CONTACT > -1) {

						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.withAppendedPath(
								ContactsContract.Contacts.CONTENT_URI,
								String.valueOf(mID_CONTACT)));

						// The view-contact intent is wrapped in a PendingIntent whose request code
						// is the contact id cast to int, then sent at once. FLAG_UPDATE_CURRENT
						// reuses a matching existing PendingIntent with the new intent's extras.
						PendingIntent contentIntent = PendingIntent
								.getActivity(context, (int) mID_CONTACT, i,
										PendingIntent.FLAG_UPDATE_CURRENT);

						try {
							contentIntent.send();
						} catch (PendingIntent.CanceledException e1) {
							e1.printStackTrace();
						}
						// After the contact opens, the record's message is copied to the clipboard
						// and a toast reports it.
						ClipboardManager mClipboardManager = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						mClipboardManager.setPrimaryClip(ClipData
								.newPlainText("",
										DBHistoryContact.getMsg()));
						Toast.makeText(context,
								"Текст сообщения скопирован в буфер обмена",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context,
								"Номер не найден в списке контактов!",
								Toast.LENGTH_SHORT).show();

					}

				}
			});
		}
		return mView;
	}

	public interface ItemClickListener {
		void onClickItem(DBHistoryContact DBHistoryContact);
	}


	/**
	 * Shows a CalDialog titled with the contact name and name. When the dialog succeeds, it opens
	 * the calendar's insert screen for a private event shown as free. The event starts at the
	 * chosen date and ends two hours later, so a 10:00 start ends at 12:00. Cancelling does
	 * nothing.
	 */
	public static void CreateAlarm(Context context, String mName, final String mPhone,
							String msg, final String mEmail, String mName_CONTACT) {
		new CalDialog(context, mName_CONTACT+" "+mName, mPhone, msg, mEmail,
				new CalDialog.SuccessListener() {
					@Override
					public void onSuccess(boolean is, Date date, String description) {

						String mEmail_final=mEmail;

						// The email goes into the event only when the dialog's boolean is true;
						// otherwise an empty string is sent.
						if (!is)
							mEmail_final="";
						Calendar calendarEvent = Calendar.getInstance();


						calendarEvent.setTime(date);
						long startTime = calendarEvent.getTimeInMillis();
						Calendar calendarEnd = Calendar.getInstance();
						calendarEnd.setTime(date);
						// Adding to HOUR_OF_DAY rolls over into the next day, so a 23:00 start
						// ends at 01:00 the following day.
						calendarEnd.add(Calendar.HOUR_OF_DAY, 2);
						long endTime = calendarEnd.getTimeInMillis();
						Intent I = new Intent(Intent.ACTION_INSERT)
								.setData(Events.CONTENT_URI).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra(Events.TITLE, mName_CONTACT+" "+mName+" "+mPhone+"\n"+description)
								.putExtra(Events.DESCRIPTION,description )
								.putExtra(Intent.EXTRA_EMAIL, mEmail_final)
								.putExtra(Events.ALL_DAY, false)
								.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
								.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
								.putExtra(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE)
								.putExtra(Events.AVAILABILITY,
										Events.AVAILABILITY_FREE);
						AppSemysms.applicationContext.startActivity(I);

					}
				}, new CalDialog.CancelListener() {
			@Override
			public void onCancel() {

			}
		});
	}
	/**
	 * Builds an api.whatsapp.com send URL with the number as given and the message URL-encoded as
	 * UTF-8, then limits the intent to the WhatsApp package. If no activity resolves, or any
	 * exception is thrown (including from encoding a null message), the same not-found toast is
	 * shown.
	 */
	void openWhatsappContact(String number, String msg) {
		try {
			PackageManager pm = context.getPackageManager();
			Intent waIntent = new Intent(Intent.ACTION_VIEW);
			String url = "https://api.whatsapp.com/send?phone="
					+ number + "&text=" + URLEncoder.encode(msg, "UTF-8");

			waIntent.setPackage("com.whatsapp");
			waIntent.setData(Uri.parse(url));
			if (waIntent.resolveActivity(pm) != null) {
				context.startActivity(waIntent);

			} else {

				Toast.makeText(AppSemysms.applicationContext, "Приложение WhatsApp не найдено!", Toast.LENGTH_LONG).show();
			}


		} catch (Exception e) {
			Toast.makeText(AppSemysms.applicationContext, "Приложение WhatsApp не найдено!", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * A non-static inner holder for one row's record and views. Its getters and setters only store
	 * and return the fields; getView fills it and the click handlers read it back from the view
	 * tag.
	 */
	class MyTagButton {
		DBHistoryContact smss;
		ImageButton b_contact;
		ExpandableTextView tvmsg;
		ImageButton b_wa;
		Button b_sms;
		ImageButton b_oc;
		ImageButton b_order;
		ImageButton b_cal;
		ImageButton b_phone;

		public ImageButton getB_oc() {
			return b_oc;
		}

		public void setB_oc(ImageButton b_oc) {
			this.b_oc = b_oc;
		}

		public ImageButton getB_phone() {
			return b_phone;
		}

		public void setB_phone(ImageButton b_phone) {
			this.b_phone = b_phone;
		}

		public ImageButton getB_cal() {
			return b_cal;
		}

		public void setB_cal(ImageButton b_cal) {
			this.b_cal = b_cal;
		}

		public ImageButton getB_order() {
			return b_order;
		}

		public void setB_order(ImageButton b_order) {
			this.b_order = b_order;
		}

		public ImageButton getB_contact() {
			return b_contact;
		}

		public void setB_contact(ImageButton b_contact) {
			this.b_contact = b_contact;
		}

		public ExpandableTextView getTvmsg() {
			return tvmsg;
		}

		public void setTvmsg(ExpandableTextView tvmsg) {
			this.tvmsg = tvmsg;
		}

		public ImageButton getB_wa() {
			return b_wa;
		}

		public void setB_wa(ImageButton b_wa) {
			this.b_wa = b_wa;
		}

		public Button getB_sms() {
			return b_sms;
		}

		public void setB_sms(Button b_sms) {
			this.b_sms = b_sms;
		}

		public DBHistoryContact getSmss() {
			return smss;
		}

		public void setSmss(DBHistoryContact smss) {
			this.smss = smss;
		}
	}
}

/*
 * Drives a profile-editing form. onFormInflated binds the views, reorders the name fields for a
 * Japanese locale, fills the fields from the user session, and attaches validators and change
 * listeners. Each change listener compares its field with the session's stored value and records
 * the result in fieldErrors. Validators record empty required fields in fieldMissing. Both arrays
 * are indexed by ProfileField ordinal, and every flip of a flag calls updateSubmitState, so submit
 * is enabled only when some field differs from the stored profile and none is missing. onSubmit
 * passes the values to UpdateProfileServiceFragment, and showUpdateError resets the changed flags
 * after a failed save.
 */
package com.dorrenia.wish.activity.profile.update;

import pickup.SnackbarBottomSheet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.settings.SettingsFormFragment;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.view.BaseFormField;
import com.dorrenia.wish.ui.view.FormSpinnerLayout;
import com.dorrenia.wish.ui.view.FormTextInputLayout;
import com.dorrenia.wish.ui.view.ProfileImageView;

import app.text2.ViewExtensionsKt;

import config.AppSession;

import session.UserSession;

import app.login3.UserProfile;

import util.BooleanArrays;
import app.device.LocaleFlags;

import app.config.AppConfig;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.fonts.FieldValues;
import app.fonts.KeyboardUtil;

public class UpdateProfileFragment extends SettingsFormFragment<UpdateProfileActivity> {

    /**
     * Bio length at which the counter turns red; the counter reads, for example, "42/150" after 42
     * characters.
     */
    private final int maxBioLength = 150;

    /**
     * Keys for the two flag arrays below; each constant's ordinal is its array index, so adding a
     * constant grows both arrays with it.
     */
    private enum ProfileField {
        PROFILE_IMAGE,
        FIRST_NAME,
        LAST_NAME,
        DOB_MONTH,
        DOB_DAY,
        DOB,
        GENDER,
        INFLUENCER_BIO,
        SOCIAL_DISPLAY,
    }

    private NetworkImageView profileImage;
    private View uploadButton;
    private TextView uploadLabel;
    private ProfileImageView profileImageView;

    private FormTextInputLayout firstNameLayout;
    private FormTextInputLayout lastNameLayout;
    private FormTextInputLayout bioLayout;
    private TextView bioError;
    private TextView bioCounter;
    private SwitchCompat socialDisplaySwitch;
    private TextView influencerLabel;
    private TextView influencerNote;

    private FormSpinnerLayout monthLayout;
    private FormSpinnerLayout dayLayout;
    private RadioGroup genderGroup;

    /**
     * Year used both for the saved birth date and for counting the days in the chosen month;
     * populateForm replaces it with the session's birth year when that is non-zero.
     */
    private int defaultYear = 1996;
    private int year;
    /**
     * Zero-based Calendar month, with -1 for no month chosen; the month spinner position is always
     * this plus one because of the blank first entry.
     */
    private int selectedMonth = -1;
    /**
     * Day spinner position, which equals the day of the month because entry 0 is blank; 0 means no
     * day chosen.
     */
    private int selectedDay = 0;
    private boolean hasBirthday = false;

    /**
     * Counts month selection events so that the first one, fired by the initial setSelection, does
     * not pop open the day picker.
     */
    private int monthSpinnerPosition = 0;

    /**
     * Per-field flag that is true when the field's current value differs from the session's stored
     * value; any true flag is what allows submitting.
     */
    private boolean[] fieldErrors = new boolean[ProfileField.values().length];
    /**
     * Per-field flag that is true when a required field is empty or the server rejected the bio;
     * any true flag blocks submitting.
     */
    private boolean[] fieldMissing = new boolean[ProfileField.values().length];

    /**
     * defaultYear must be settled before setupDateSpinners copies it into year, so the birth-year
     * lookup runs first.
     */
    private void populateForm() {
        if (AppSession.getInstance().getBirthYear() != 0) {
            defaultYear = AppSession.getInstance().getBirthYear();
        }

        setupProfileImage();
        setupNameFields();
        selectGenderRadio();
        setupDateSpinners();
        setupInfluencerFields();
    }

    @Override
    public boolean onBackPressed() {
        // Any changed field counts as unsaved edits, so the back press is consumed and the service
        // fragment shows its dialog instead of leaving the screen.
        if (hasFieldErrors()) {
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, UpdateProfileServiceFragment>() {
                @Override
                public void accept(BaseActivity activity, UpdateProfileServiceFragment fragment) {
                    fragment.showUnsavedChangesDialog();
                }
            });
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Called with the user returned after an upload; it does nothing until the views are bound or
     * when the user has no image.
     */
    public void updateProfileImage(WishUser wishUser) {
        if (profileImage != null && wishUser != null && wishUser.getProfileImage() != null
                && uploadButton != null && uploadLabel != null) {
            profileImage.setImage(wishUser.getProfileImage());
            uploadButton.setActivated(true);
            uploadLabel.setText(R.string.txt_edit_photo);
        }
    }

    private void applyProfileImage(UserProfile userProfile) {
        if (userProfile != null) {
            profileImageView.setup(userProfile.getProfileImage(), userProfile.getName());
        }
    }

    /**
     * Logged-in users get the network avatar, labelled edit or upload depending on whether an
     * image is stored; other users get the fallback avatar.
     */
    private void setupProfileImage() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (UserSession.getInstance().getProfileImage() != null) {
                profileImage.setImage(UserSession.getInstance().getProfileImage());
                uploadButton.setActivated(true);
                uploadLabel.setText(R.string.txt_edit_photo);
            } else {
                profileImage.setImageResource(R.drawable.icon_profile);
                uploadButton.setActivated(false);
                uploadLabel.setText(R.string.txt_upload_photo);
            }
            profileImage.setCircleCrop(true);
        } else {
            showProfileImageView();
        }
    }

    // Hides the upload controls and shows the fallback avatar, filled once the user profile arrives
    private void showProfileImageView() {
        if (uploadButton != null) {
            uploadButton.setVisibility(View.GONE);
        }
        if (uploadLabel != null) {
            uploadLabel.setVisibility(View.GONE);
        }
        if (profileImageView != null) {
            profileImageView.setVisibility(View.VISIBLE);
            // Each emitted profile redraws the fallback avatar, and applyProfileImage ignores null
            // emissions.
            UserSession.getInstance().getUserProfile().observe(this, userProfile -> applyProfileImage(userProfile));
        }
    }

    private void setupNameFields() {
        firstNameLayout.setText(UserSession.getInstance().getFirstName());
        lastNameLayout.setText(UserSession.getInstance().getLastName());
    }

    private void selectGenderRadio() {
        if (genderGroup == null) {
            return;
        }
        String genderStr = UserSession.getInstance().getGender();
        // Matching ignores case; a null or other stored gender leaves no button checked, which
        // getGenderValue reads as "neutral".
        if (genderStr != null && genderStr.equalsIgnoreCase("male")) {
            genderGroup.check(R.id.form_male_radio_button);
        } else if (genderStr != null && genderStr.equalsIgnoreCase("female")) {
            genderGroup.check(R.id.form_female_radio_button);
        }
    }

    /**
     * The bio and social toggle are shown and filled from the session only for logged-in users;
     * otherwise they are hidden.
     */
    private void setupInfluencerFields() {
        if (UserSession.getInstance().isLoggedIn()) {
            ViewExtensionsKt.setVisibleAll(influencerLabel, influencerNote, bioLayout, socialDisplaySwitch);
            bioLayout.setText(UserSession.getInstance().getInfluencerBio());
            socialDisplaySwitch.setChecked(UserSession.getInstance().isSocialDisplayEnabled());
        } else {
            ViewExtensionsKt.setGoneAll(influencerLabel, influencerNote, bioLayout, socialDisplaySwitch);
        }
    }

    private void setupDateSpinners() {
        Date user_date;
        // Stored month and day are read only when the birthday feature is on; the year never comes
        // from the stored birthday but from defaultYear.
        if (AppConfig.getInstance().isBirthdayEnabled() && UserSession.getInstance().getBirthday() != null) {
            user_date = UserSession.getInstance().getBirthday();
            Calendar cal = Calendar.getInstance();
            cal.setTime(user_date);
            selectedMonth = cal.get(Calendar.MONTH);
            selectedDay = cal.get(Calendar.DATE);
            hasBirthday = true;
        } else {
            hasBirthday = false;
        }

        year = defaultYear;

        Locale locale = Locale.getDefault();
        // getMonths returns thirteen entries for the Gregorian calendar, the last one empty, so
        // the list is cut to the first twelve names (DECEMBER is 11).
        List<String> months = new ArrayList<>(Arrays.asList(new DateFormatSymbols(locale).getMonths())
                .subList(0, Calendar.DECEMBER + 1));
        // The blank first entry stands for no month, which shifts every position by one: March
        // (index 2) sits at position 3, and selectedMonth -1 selects the blank.
        months.add(0, "");
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getContext(), R.layout.form_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthLayout.getSpinner().setAdapter(monthAdapter);
        monthLayout.getSpinner().setSelection(selectedMonth + 1);
    }

    private void setupListeners() {
        firstNameLayout.setOnVerifyFormListener(createRequiredValidator(ProfileField.FIRST_NAME));
        lastNameLayout.setOnVerifyFormListener(createRequiredValidator(ProfileField.LAST_NAME));

        bioLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is hidden while the bio is empty, and any typing hides a server bio
                // error shown by setBioError.
                ViewExtensionsKt.setVisibleOrGone(bioCounter, s.length() != 0);
                bioCounter.setText(s.length()+ "/" + maxBioLength);
                ViewExtensionsKt.setInvisible(bioError);

                if (s.length() == maxBioLength) {
                    bioCounter.setTextColor(getResources().getColor(R.color.urgent_red));
                } else {
                    bioCounter.setTextColor(getResources().getColor(R.color.gray2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the bio clears the missing flag that setBioError sets, so submit can
                // become enabled again.
                setFieldMissing(ProfileField.INFLUENCER_BIO, false);
            }
        });

        monthLayout.setOnVerifyFormListener(new BaseFormField.FormVerifier<String>() {
            @Override
            public String verify(@NonNull String val) {
                // A month is required only when a birthday was stored, so an existing birth date
                // cannot be blanked out.
                if (hasBirthday && val.equalsIgnoreCase("")) {
                    setFieldMissing(ProfileField.DOB_MONTH, true);
                    return getString(R.string.txt_please_select_birth_month);
                }
                setFieldMissing(ProfileField.DOB_MONTH, false);
                return null;
            }
        });

        dayLayout.setOnVerifyFormListener(new BaseFormField.FormVerifier<String>() {
            @Override
            public String verify(@NonNull String val) {
                // A day is required when its spinner is enabled and either a birthday was stored
                // or the month was changed from the stored one.
                if (dayLayout.isEnabled()
                        && (hasBirthday || fieldErrors[ProfileField.DOB_MONTH.ordinal()])
                        && val.equalsIgnoreCase("")) {
                    setFieldMissing(ProfileField.DOB_DAY, true);
                    return getString(R.string.txt_please_select_birth_day);
                }
                setFieldMissing(ProfileField.DOB_DAY, false);
                return null;
            }
        });

        uploadButton.setOnClickListener(v -> onUploadClicked(v));
        firstNameLayout.setOnFieldChangedListener((BaseFormField.FieldChangeListener<String>) val -> onFirstNameChanged(val));
        lastNameLayout.setOnFieldChangedListener((BaseFormField.FieldChangeListener<String>) val -> onLastNameChanged(val));
        bioLayout.setOnFieldChangedListener((BaseFormField.FieldChangeListener<String>) val -> onBioChanged(val));

        monthLayout.setOnFieldChangedListener(new FormSpinnerLayout.SpinnerChangeListener<String>() {
            @Override
            public void onItemSelected(@NonNull String val, @NonNull int pos) {
                setFieldError(ProfileField.DOB_MONTH, isMonthChanged(val));
                // pos - 1 turns the spinner position into a Calendar month; the blank at position
                // 0 gives -1, which disables the day spinner.
                populateDayOptions(pos - 1);
                monthSpinnerPosition++;
                if (monthSpinnerPosition > 1) {
                    dayLayout.getSpinner().requestFocus();
                    dayLayout.getSpinner().performClick();
                }
            }

            @Override
            public void onNothingSelected(@NonNull String val) {

            }
        });

        dayLayout.setOnFieldChangedListener(new FormSpinnerLayout.SpinnerChangeListener<String>() {
            @Override
            public void onItemSelected(@NonNull String val, @NonNull int pos) {
                setFieldError(ProfileField.DOB_DAY, isDayChanged(val));
                // Stores the position directly, since position N holds day N.
                selectedDay = pos;
                genderGroup.requestFocus();
            }

            @Override
            public void onNothingSelected(@NonNull String val) {

            }
        });

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After a gender choice, a logged-in user's focus moves to the bio, and the
                // keyboard opens only when the gender now differs from the stored one.
                setFieldError(ProfileField.GENDER, isGenderChanged());

                if (UserSession.getInstance().isLoggedIn()) {
                    bioLayout.requestFocus();
                    if (isGenderChanged()) {
                        bioLayout.getEditText().setFocusableInTouchMode(true);
                        bioLayout.getEditText().requestFocus();
                        KeyboardUtil.showKeyboardOnFocus(bioLayout);
                    }
                }
            }
        });

        socialDisplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFieldError(ProfileField.SOCIAL_DISPLAY, hasSocialDisplayChanged());
            }
        });
    }

    /**
     * Wraps validateRequiredField so each name field reports to its own slot in fieldMissing.
     */
    private BaseFormField.FormVerifier<String> createRequiredValidator(ProfileField field) {
        return new BaseFormField.FormVerifier<String>() {
            @Override
            public String verify(@NonNull String val) {
                return validateRequiredField(field, val);
            }
        };
    }

    private String validateRequiredField(ProfileField field, String val) {
        // Null or empty sets the missing flag and returns the message shown under the field; any
        // other value clears the flag and returns null, meaning valid.
        boolean missing = val == null || val.equalsIgnoreCase("");
        String error = null;
        if (missing) {
            error = getString(R.string.missing_required_profile_field);
        }
        setFieldMissing(field, missing);
        return error;
    }

    private void onUploadClicked(View v) {
        launchImagePicker();
    }

    /**
     * Picking an image starts with the service fragment's camera permission request.
     */
    private void launchImagePicker() {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, UpdateProfileServiceFragment>() {
            @Override
            public void accept(BaseActivity activity, UpdateProfileServiceFragment fragment) {
                fragment.requestCameraPermission();
            }
        });
    }

    private void onFirstNameChanged(String val) {
        setFieldError(ProfileField.FIRST_NAME, isFirstNameChanged(val));
    }

    private void onLastNameChanged(String val) {
        setFieldError(ProfileField.LAST_NAME, isLastNameChanged(val));
    }

    private void onBioChanged(String val) {
        setFieldError(ProfileField.INFLUENCER_BIO, isBioChanged(val));
    }

    /**
     * Compares against the session's stored first name to decide whether the field counts as
     * changed.
     */
    private boolean isFirstNameChanged(String val) {
        // With no stored name, any non-null value counts as changed, even "". Comparison is
        // case-sensitive, so changing only letter case is a change.
        if (UserSession.getInstance().getFirstName() == null) {
            return (val != null);
        }
        return !UserSession.getInstance().getFirstName().equals(val);
    }

    /**
     * Same rule as isFirstNameChanged, applied to the stored last name.
     */
    private boolean isLastNameChanged(String val) {
        if (UserSession.getInstance().getLastName() == null) {
            return (val != null);
        }
        return !UserSession.getInstance().getLastName().equals(val);
    }

    private boolean hasSocialDisplayChanged() {
        // Compares the toggle with the stored setting; an unbound switch counts as unchecked.
        return UserSession.getInstance().isSocialDisplayEnabled() != isSocialSwitchChecked();
    }

    private boolean isSocialSwitchChecked() {
        return socialDisplaySwitch != null && socialDisplaySwitch.isChecked();
    }

    /**
     * The checked button's gender. Nothing checked yields "neutral", the value sent when no gender
     * was chosen.
     */
    private String getGenderValue() {
        if (genderGroup != null && genderGroup.getCheckedRadioButtonId() == R.id.form_male_radio_button) {
            return "male";
        }
        if (genderGroup != null && genderGroup.getCheckedRadioButtonId() == R.id.form_female_radio_button) {
            return "female";
        }
        return "neutral";
    }

    /**
     * Compares the spinner's month text with the stored month's full name in the default locale,
     * ignoring case. For example, a stored 14 March and a selected "March" count as unchanged.
     * With no stored birthday, any non-blank month counts as a change.
     */
    private boolean isMonthChanged(@NonNull String selectedMonth) {
        String loadedMonth = null;
        if (AppConfig.getInstance().isBirthdayEnabled() && UserSession.getInstance().getBirthday() != null) {
            Date date = UserSession.getInstance().getBirthday();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            loadedMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault());
        }
        if (loadedMonth == null) {
            return !selectedMonth.isEmpty();
        }
        return !loadedMonth.equalsIgnoreCase(selectedMonth);
    }

    /**
     * Stored day 7 becomes "7" and is compared with the spinner's label; with no stored birthday,
     * any non-blank day counts as a change.
     */
    private boolean isDayChanged(@NonNull String selectedDay) {
        String loadedDay = null;
        if (AppConfig.getInstance().isBirthdayEnabled() && UserSession.getInstance().getBirthday() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(UserSession.getInstance().getBirthday());
            loadedDay = Integer.toString(cal.get(Calendar.DATE));
        }
        if (loadedDay == null) {
            return !selectedDay.isEmpty();
        }
        return !loadedDay.equalsIgnoreCase(selectedDay);
    }

    /**
     * With no stored gender, this always reports a change, even when no button is checked.
     */
    private boolean isGenderChanged() {
        if (genderGroup == null) {
            return false;
        }
        String genderStr = UserSession.getInstance().getGender();
        return genderStr == null || !genderStr.equalsIgnoreCase(getGenderValue());
    }

    /**
     * Same null and case-sensitive rules as the name checks, applied to the stored bio.
     */
    private boolean isBioChanged(String val) {
        if (UserSession.getInstance().getInfluencerBio() == null) {
            return (val != null);
        }
        return !UserSession.getInstance().getInfluencerBio().equals(val);
    }

    private void setupEditorActions() {
        // Next on the last name hides the keyboard and opens the month picker. Next on the bio
        // hides the keyboard and falls through to default handling. Any other action on the bio
        // moves focus to the social toggle.
        TextView.OnEditorActionListener actionListener = (view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtil.hideKeyboard(lastNameLayout);

                if (view == lastNameLayout.getEditText()) {
                    monthLayout.getSpinner().requestFocus();
                    monthLayout.getSpinner().performClick();
                    return true;
                }
            } else if (view == bioLayout.getEditText()) {
                socialDisplaySwitch.requestFocus();
                return true;
            }
            return false;
        };

        lastNameLayout.getEditText().setOnEditorActionListener(actionListener);
        bioLayout.getEditText().setOnEditorActionListener(actionListener);
    }

    /**
     * Moves view directly after `after` in their shared parent and swaps their next-focus-down ids
     * so keyboard navigation follows the new order.
     */
    private void moveViewAfter(View view, View after) {
        if (view == null || after == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);

        // The index of `after` is read only after the removal, so it reflects the shifted
        // positions and view lands immediately behind it.
        int newViewIndex = parent.indexOfChild(after);
        parent.addView(view, newViewIndex + 1);

        int oldFocusDown = view.getNextFocusDownId();
        view.setNextFocusDownId(after.getNextFocusDownId());
        after.setNextFocusDownId(oldFocusDown);
    }

    /**
     * Submit state is recomputed only when the flag actually flips, which avoids redundant updates
     * from repeated listener calls.
     */
    private void setFieldError(ProfileField field, boolean errorEnabled) {
        if (field == null || fieldErrors == null) {
            return;
        }

        if (fieldErrors[field.ordinal()] != errorEnabled) {
            fieldErrors[field.ordinal()] = errorEnabled;
            updateSubmitState();
        }
    }

    private void setFieldMissing(ProfileField field, boolean missingEnabled) {
        if (field == null || fieldMissing == null) {
            return;
        }

        if (fieldMissing[field.ordinal()] != missingEnabled) {
            fieldMissing[field.ordinal()] = missingEnabled;
            updateSubmitState();
        }
    }

    private boolean hasFieldErrors() {
        return BooleanArrays.anyTrue(fieldErrors);
    }

    private boolean hasFieldMissing() {
        return BooleanArrays.anyTrue(fieldMissing);
    }

    private void updateSubmitState() {
        // Example: only the bio changed and nothing is missing, so submit is enabled; a blank
        // first name disables it even when other fields changed.
        setSubmitEnabled(hasFieldErrors() && !hasFieldMissing());
    }

    @Override
    protected int getFormLayoutResourceId() {
        return R.layout.update_profile_form;
    }

    @Override
    protected void onFormInflated(@NonNull View form) {
        profileImage = form.findViewById(R.id.update_profile_avatar);
        uploadButton = form.findViewById(R.id.update_profile_upload_button);
        uploadLabel = form.findViewById(R.id.update_profile_upload_button_label);
        profileImageView = form.findViewById(R.id.update_profile_avatar_fallback);
        firstNameLayout = form.findViewById(R.id.update_profile_first_name_form_layout);
        lastNameLayout = form.findViewById(R.id.update_profile_last_name_form_layout);
        monthLayout = form.findViewById(R.id.update_profile_birth_month_layout);
        dayLayout = form.findViewById(R.id.update_profile_birth_day_layout);
        genderGroup = form.findViewById(R.id.update_profile_gender_radio_group);
        bioLayout = form.findViewById(R.id.update_profile_bio_layout);
        bioError = form.findViewById(R.id.update_profile_bio_error);
        bioCounter = form.findViewById(R.id.update_profile_bio_counter);
        socialDisplaySwitch = form.findViewById(R.id.update_profile_social_display_toggle);
        influencerNote = form.findViewById(R.id.update_profile_influencer_note);
        influencerLabel = form.findViewById(R.id.update_profile_influencer_label);

        // In a Japanese locale the first-name field is moved below the last name.
        if (LocaleFlags.isJapaneseLocale()) {
            moveViewAfter(firstNameLayout, lastNameLayout);
        }

        populateForm();
        setupListeners();
        // The submit button starts from the filled-in form's state.
        updateSubmitState();
        setupEditorActions();
        getFormContainer().refresh();
    }

    @Override
    protected void onSubmit() {
        KeyboardUtil.hideFragmentKeyboard(this);

        firstNameLayout.setFocusableInTouchMode(true);

        // Re-checks the same rule that enables the button; if it fails, the button state is
        // refreshed instead of saving.
        if (hasFieldErrors() && !hasFieldMissing()) {
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<UpdateProfileActivity, UpdateProfileServiceFragment>() {
                @Override
                public void accept(UpdateProfileActivity activity, UpdateProfileServiceFragment fragment) {
                    int selectedDay = 0;
                    int selectedMonth = 0;
                    int selectedYear = 0;
                    // The birth date is sent only when the month or day differs from the stored
                    // value; otherwise saveProfileWithDefaults omits it.
                    boolean shouldSaveDob = fieldErrors[ProfileField.DOB_DAY.ordinal()]
                            || fieldErrors[ProfileField.DOB_MONTH.ordinal()];

                    if (shouldSaveDob) {
                        selectedDay = UpdateProfileFragment.this.selectedDay;
                        // The zero-based month becomes one-based (March, index 2, is sent as 3),
                        // the day is the spinner position, and the year is defaultYear.
                        selectedMonth = UpdateProfileFragment.this.selectedMonth + 1;
                        selectedYear = year;
                    }

                    if (shouldSaveDob) {
                        fragment.saveProfile(
                                FieldValues.getText(firstNameLayout.getEditText()),
                                FieldValues.getText(lastNameLayout.getEditText()),
                                selectedDay,
                                selectedMonth,
                                selectedYear,
                                false,
                                isSocialSwitchChecked(),
                                FieldValues.getText(bioLayout.getEditText()),
                                getGenderValue(),
                                -1
                        );
                    } else {
                        fragment.saveProfileWithDefaults(
                                FieldValues.getText(firstNameLayout.getEditText()),
                                FieldValues.getText(lastNameLayout.getEditText()),
                                getGenderValue(),
                                false,
                                FieldValues.getText(bioLayout.getEditText()),
                                isSocialSwitchChecked()
                        );
                    }
                }
            });
        } else {
            updateSubmitState();
        }
    }

    @Override
    public void releaseImages() {
        if (profileImage != null) {
            profileImage.releaseImages();
        }
    }

    @Override
    public void restoreImages() {
        if (profileImage != null) {
            profileImage.restoreImages();
        }
    }

    /**
     * Rebuilds the day list for the given month, counting days in defaultYear, so February gets 29
     * entries when that year is a leap year (1996 gives 29).
     */
    private void populateDayOptions(int monthIndex) {
        selectedMonth = monthIndex;

        List<String> days = new ArrayList<>();
        days.add(0, ""); // For shifting spinner selections
        int maxDays = 0;
        if (selectedMonth != -1) {
            dayLayout.setEnabled(true);
            GregorianCalendar monthStart = new GregorianCalendar(defaultYear, selectedMonth, 1);
            maxDays = monthStart.getActualMaximum(Calendar.DATE);
            for (int i = 0; i < maxDays; i++) {
                days.add(i + 1, Integer.toString(i+1));
            }
        } else {
            dayLayout.setEnabled(false);
        }

        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(getContext(), R.layout.form_spinner_item, days);
        dayLayout.getSpinner().setAdapter(dayAdapter);
        // Keeps the previous day when it still fits the new month; for example, day 31 becomes
        // blank after switching to April's 30 days.
        if (selectedDay <= maxDays) {
            dayLayout.getSpinner().setSelection(selectedDay);
        } else {
            dayLayout.getSpinner().setSelection(0);
        }
    }

    /**
     * Clears every changed flag, so submit stays disabled until another edit, then shows an
     * auto-dismissing error sheet on the host activity.
     */
    public void showUpdateError() {
        if (fieldErrors != null) {
            Arrays.fill(fieldErrors, false);
            updateSubmitState();
        }
        if (getView() != null) {
            getView().requestFocus();
        }
        pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
            @Override
            public void accept(UpdateProfileActivity host) {
                SnackbarBottomSheet.create(host)
                        .setTitle(getString(R.string.txt_update_error))
                        .autoDismiss()
                        .show();
            }
        });
    }

    /**
     * A null or empty message clears the bio error. Any other message shows the error and marks
     * the bio missing, which keeps submit disabled until the bio is edited.
     */
    public void setBioError(String bioError) {
        if (bioError == null || bioError.isEmpty()) {
            ViewExtensionsKt.setInvisible(this.bioError);
            bioLayout.setErrored(null, false);
            setFieldMissing(ProfileField.INFLUENCER_BIO, false);
        } else {
            this.bioError.setText(bioError);
            ViewExtensionsKt.setVisible(this.bioError);
            bioLayout.setErrored(null, true);
            setFieldMissing(ProfileField.INFLUENCER_BIO, true);
        }
    }
}

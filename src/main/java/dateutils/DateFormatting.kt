package dateutils

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** A date as the user's locale writes it in full words, e.g. for a payment due date. */
fun formatLocalizedDate(date: Date): String =
    DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date)

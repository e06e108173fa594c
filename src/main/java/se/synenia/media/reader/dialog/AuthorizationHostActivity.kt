package se.synenia.media.reader.dialog

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of screens that may ask the user to log in: the authority's login is started from an
 * activity of this kind (it can host the login's fragments and dialogs).
 */
open class AuthorizationHostActivity : AppCompatActivity()

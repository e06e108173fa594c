package se.synenia.prenly.domain.model.color

/** The app's theme colours. */
data class ThemeConfig(val buttonColors: ButtonColors) {
    /** Colours of accented (selected) buttons: their background and their text. */
    data class ButtonColors(val backgroundColor: Int, val textColor: Int)
}

package se.synenia.media.reader.ui.view

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.d
import java.util.ArrayList
import se.synenia.media.reader.base.R
import se.synenia.media.reader.ui.theme.Dimensions
import se.synenia.media.reader.ui.theme.PrenlyTheme
import unnamed.ButtonRowScope
import unnamed.ButtonStyle
import unnamed.ChangedFlags
import unnamed.ColorPalette
import unnamed.ColorResources
import unnamed.ComposableLambdas
import unnamed.ComposerHandle
import unnamed.ComposerHandleImpl
import unnamed.FilledButton
import unnamed.IconButtonSupport
import unnamed.IconVector
import unnamed.IconVectorBuilder
import unnamed.LayoutSpacer
import unnamed.ModifierRoot
import unnamed.PaddingInsets
import unnamed.PathClose
import unnamed.PathFillTypes
import unnamed.PathMoveTo
import unnamed.PathRelativeHorizontalTo
import unnamed.PathRelativeLineTo
import unnamed.PathRelativeVerticalTo
import unnamed.PauseIcons
import unnamed.PlayIcons
import unnamed.PlaylistAddIconCache
import unnamed.SolidColorBrush
import unnamed.StringResourceLookup
import unnamed.TextLabel
import unnamed.ThemeColors
import unnamed.UiModifier
import unnamed.UnmatchedBranchException
import unnamed.VectorIcon
import unnamed.VectorPathBuilder

fun AddToPlaylistIconButton_942rkJo(
	modifier: UiModifier?,
	checked: Boolean,
	iconSize: Float,
	onClick: () -> Unit,
	composerParam: ComposerHandle?,
	changed: Int,
	defaults: Int
) {
	var size: Float = iconSize
	val composer = composerParam as ComposerHandleImpl
	composer.startRestartGroup(-1525683743)
	// Each parameter owns a 3-bit slot in changed and dirty starting at bit 1: modifier bits 1-3,
	// checked 4-6, size 7-9, onClick 10-12. A defaulted parameter gets 6 in its slot. Otherwise it
	// gets 4 if the composer reports a change and 2 if not. A slot the caller already filled is
	// kept as passed.
	val modifierDefault = defaults and 1
	var dirty: Int
	var currentModifier: UiModifier? = modifier
	if (modifierDefault != 0) {
		dirty = changed or 6
	} else if ((changed and 6) == 0) {
		dirty = (if (composer.changedObject(modifier)) 4 else 2) or changed
	} else {
		dirty = changed
	}
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (composer.changedBoolean(checked)) 32 else 16)
	}
	val sizeDefault = defaults and 4
	if (sizeDefault != 0) {
		dirty = dirty or 0x180
	} else if ((changed and 0x180) == 0) {
		dirty = dirty or (if (composer.changedFloat(size)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
	}
	// 0x493 keeps bit 0 and the low flag bit of each of the four slots. The comparison is false
	// only when all four read "unchanged" (2, 16, 128, 1024, summing to 1170) and bit 0 is clear.
	if (composer.shouldExecute(1 and dirty, (dirty and 0x493) != 1170)) {
		currentModifier = if (modifierDefault != 0) ModifierRoot.INSTANCE else currentModifier
		if (sizeDefault != 0) {
			// The default size is resolved only here. The restart block captures the resolved
			// value but still passes the original defaults, so bit 2 makes the rerun resolve it
			// again.
			size = Dimensions.Icon.INSTANCE.getLarge_D9Ej5fM()
		}
		// The icon vectors are built once and cached in static fields
		var iconVector2: IconVector? = PlaylistAddIconCache.playlistAdd
		if (iconVector2 == null) {
			val builder = IconVectorBuilder("Filled.PlaylistAdd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
			val fillType = PathFillTypes.defaultFillType
			val fill = SolidColorBrush(ColorPalette.iconFill)
			val path = VectorPathBuilder(3, false)
			// Rectangle from (3,10) to (14,12): 11 wide, 2 tall, drawn right-to-left and closed.
			path.moveTo(14.0f, 10.0f)
			path.horizontalLineTo(3.0f)
			path.verticalLineToRelative(2.0f)
			path.horizontalLineToRelative(11.0f)
			path.verticalLineTo(10.0f)
			path.close()
			path.moveTo(14.0f, 6.0f)
			path.horizontalLineTo(3.0f)
			path.verticalLineToRelative(2.0f)
			path.horizontalLineToRelative(11.0f)
			path.verticalLineTo(6.0f)
			path.close()
			// Plus outline with arms 2 thick, spanning x 12..22 and y 10..20 and crossing at
			// (16..18, 14..16).
			path.moveTo(18.0f, 14.0f)
			path.verticalLineToRelative(-4.0f)
			path.horizontalLineToRelative(-2.0f)
			path.verticalLineToRelative(4.0f)
			path.horizontalLineToRelative(-4.0f)
			path.verticalLineToRelative(2.0f)
			path.horizontalLineToRelative(4.0f)
			path.verticalLineToRelative(4.0f)
			path.horizontalLineToRelative(2.0f)
			path.verticalLineToRelative(-4.0f)
			path.horizontalLineToRelative(4.0f)
			path.verticalLineToRelative(-2.0f)
			path.horizontalLineTo(18.0f)
			path.close()
			// Shorter bar, 7 wide, from (3,14) to (10,16).
			path.moveTo(3.0f, 16.0f)
			path.horizontalLineToRelative(7.0f)
			path.verticalLineToRelative(-2.0f)
			path.horizontalLineTo(3.0f)
			path.verticalLineTo(16.0f)
			path.close()
			IconVectorBuilder.addPath(builder, path.nodes, fill)
			iconVector2 = builder.build()
			PlaylistAddIconCache.playlistAdd = iconVector2
		}
		val addText = StringResourceLookup.lookup(R.string.add_to_playlist, composer)
		// Unlike the first icon, this one adds each bar as its own path with its own brush.
		var iconVector3: IconVector? = IconButtonSupport.playlistAddCheck
		if (iconVector3 == null) {
			val builder = IconVectorBuilder("Filled.PlaylistAddCheck", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
			val fillType = PathFillTypes.defaultFillType
			val fillColor = ColorPalette.iconFill
			val fill = SolidColorBrush(fillColor)
			val list = ArrayList<Any>(32)
			// The three bars match the first icon's bars in position and size.
			list.add(PathMoveTo(3.0f, 10.0f))
			list.add(PathRelativeHorizontalTo(11.0f))
			list.add(PathRelativeVerticalTo(2.0f))
			list.add(PathRelativeHorizontalTo(-11.0f))
			val close = PathClose.INSTANCE
			list.add(close)
			IconVectorBuilder.addPath(builder, list, fill)
			val fill2 = SolidColorBrush(fillColor)
			val list2 = ArrayList<Any>(32)
			list2.add(PathMoveTo(3.0f, 6.0f))
			list2.add(PathRelativeHorizontalTo(11.0f))
			list2.add(PathRelativeVerticalTo(2.0f))
			list2.add(PathRelativeHorizontalTo(-11.0f))
			list2.add(close)
			IconVectorBuilder.addPath(builder, list2, fill2)
			val fill3 = SolidColorBrush(fillColor)
			val list3 = ArrayList<Any>(32)
			list3.add(PathMoveTo(3.0f, 14.0f))
			list3.add(PathRelativeHorizontalTo(7.0f))
			list3.add(PathRelativeVerticalTo(2.0f))
			list3.add(PathRelativeHorizontalTo(-7.0f))
			list3.add(close)
			IconVectorBuilder.addPath(builder, list3, fill3)
			val fill4 = SolidColorBrush(fillColor)
			val list4 = ArrayList<Any>(32)
			list4.add(PathMoveTo(20.59f, 11.93f))
			list4.add(PathRelativeLineTo(-4.25f, 4.24f))
			list4.add(PathRelativeLineTo(-2.12f, -2.12f))
			list4.add(PathRelativeLineTo(-1.41f, 1.41f))
			list4.add(PathRelativeLineTo(3.53f, 3.54f))
			list4.add(PathRelativeLineTo(5.66f, -5.66f))
			list4.add(close)
			IconVectorBuilder.addPath(builder, list4, fill4)
			iconVector3 = builder.build()
			IconButtonSupport.playlistAddCheck = iconVector3
		}
		val removeText = StringResourceLookup.lookup(R.string.remove_from_playlist, composer)
		// The first two slots line up with ToggleIconButton's first two, so they pass through
		// unshifted. Shifting by 12 moves size (bits 7-9) to 0x380000 and onClick (bits 10-12) to
		// 0x1c00000, ToggleIconButton's seventh and eighth slots. The icon and text slots stay 0,
		// so the callee compares them itself.
		val shifted = dirty shl 12
		// While checked is true, the check icon with the remove text is shown. Otherwise the add
		// icon with the add text is shown. The trailing 0 means no defaults, so the size passed
		// here is used as is.
		ToggleIconButton_0vH8DBg(
			currentModifier,
			checked,
			iconVector3,
			removeText,
			iconVector2,
			addText,
			size,
			onClick,
			composer,
			(dirty and 0x7e) or (0x380000 and shifted) or (shifted and 0x1c00000),
			0,
		)
	} else {
		composer.skipToGroupEnd()
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		val modifier3: UiModifier? = currentModifier
		val restartSize: Float = size
		// Setting bit 0 on the replayed flags makes the rerun execute its body instead of
		// skipping.
		endRestartGroup.updateBlock = { composer2: ComposerHandle?, _: Int ->
			AddToPlaylistIconButton_942rkJo(
				modifier3,
				checked,
				restartSize,
				onClick,
				composer2,
				ChangedFlags.update(changed or 1),
				defaults
			)
		}
	}
}

fun PlayPauseIconButton_942rkJo(
	modifier: UiModifier?,
	checked: Boolean,
	iconSize: Float,
	onClick: () -> Unit,
	composerParam: ComposerHandle?,
	changed: Int,
	defaults: Int
) {
	var size: Float = iconSize
	val composer = composerParam as ComposerHandleImpl
	composer.startRestartGroup(318103341)
	val modifierDefault = defaults and 1
	var dirty: Int
	if (modifierDefault != 0) {
		dirty = changed or 6
	} else if ((changed and 6) == 0) {
		dirty = (if (composer.changedObject(modifier)) 4 else 2) or changed
	} else {
		dirty = changed
	}
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (composer.changedBoolean(checked)) 32 else 16)
	}
	val sizeDefault = defaults and 4
	if (sizeDefault != 0) {
		dirty = dirty or 0x180
	} else if ((changed and 0x180) == 0) {
		dirty = dirty or (if (composer.changedFloat(size)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
	}
	val currentModifier: UiModifier?
	if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
		if (modifierDefault != 0) {
			currentModifier = ModifierRoot.INSTANCE
		} else {
			currentModifier = modifier
		}
		if (sizeDefault != 0) {
			size = Dimensions.Icon.INSTANCE.getLarge_D9Ej5fM()
		}
		val g: IconVector? = PlayIcons.play()
		val y: String? = StringResourceLookup.lookup(R.string.action_play, composer)
		val g2: IconVector? = PauseIcons.pause()
		val pauseText: String? = StringResourceLookup.lookup(R.string.action_pause, composer)
		val shifted = dirty shl 12
		// Pause is passed as the checked icon, so checked == true means playback is running and
		// the button offers pause.
		ToggleIconButton_0vH8DBg(
			currentModifier,
			checked,
			g2,
			pauseText,
			g,
			y,
			size,
			onClick,
			composer,
			(dirty and 0x7e) or (0x380000 and shifted) or (shifted and 0x1c00000),
			0,
		)
	} else {
		composer.skipToGroupEnd()
		// On skip the caller's modifier is kept, so the restart block replays exactly what was
		// received.
		currentModifier = modifier
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		val modifier3: UiModifier? = currentModifier
		val restartSize: Float = size
		endRestartGroup.updateBlock = { composer2: ComposerHandle?, _: Int ->
			PlayPauseIconButton_942rkJo(
				modifier3,
				checked,
				restartSize,
				onClick,
				composer2,
				ChangedFlags.update(changed or 1),
				defaults
			)
		}
	}
}

fun PlayTextButton(
	modifier: UiModifier?,
	text: String,
	playing: Boolean,
	onClick: () -> Unit,
	composerParam: ComposerHandle?,
	changed: Int,
	defaults: Int
) {
	val composer = composerParam as ComposerHandleImpl
	composer.startRestartGroup(-1235929426)
	val modifierDefault = defaults and 1
	var dirty: Int
	var currentModifier: UiModifier? = modifier
	if (modifierDefault != 0) {
		dirty = changed or 6
	} else if ((changed and 6) == 0) {
		dirty = (if (composer.changedObject(modifier)) 4 else 2) or changed
	} else {
		dirty = changed
	}
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (composer.changedObject(text)) 32 else 16)
	}
	if ((changed and 0x180) == 0) {
		dirty = dirty or (if (composer.changedBoolean(playing)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
	}
	if (composer.shouldExecute(1 and dirty, (dirty and 0x493) != 1170)) {
		currentModifier = if (modifierDefault != 0) ModifierRoot.INSTANCE else currentModifier
		val spacing = Dimensions.Spacing.INSTANCE
		val medium = spacing.getMedium_D9Ej5fM()
		val large = spacing.getLarge_D9Ej5fM()
		val small = spacing.getSmall_D9Ej5fM()
		val small1 = spacing.getSmall_D9Ej5fM()
		// Asymmetric padding: medium on the start side, large on the end side, small above and
		// below.
		val contentPadding = PaddingInsets(medium, small, large, small1)
		val defaultPadding = ButtonStyle.defaultPadding
		// The flags move onClick's slot (bits 10-12) down to bits 1-3 and modifier's slot (1-3) up
		// to 4-6, matching the callee's first two parameters. 0x30000000 puts 3 in the tenth slot,
		// the content lambda. The last argument 364 (bits 2, 3, 5, 6, 8) marks the third, fourth,
		// sixth, seventh and ninth arguments as defaulted, the ones passed as false or null.
		FilledButton.button(
			onClick,
			currentModifier,
			false,
			null,
			ButtonStyle.colors(
				ThemeColors.resolve(ColorResources.podcastDetailPageLatestEpisodeButtonBackground, composer),
				ThemeColors.resolve(ColorResources.podcastDetailPageLatestEpisodeButtonText, composer),
				composer,
				12
			),
			null,
			null,
			contentPadding,
			null,
			ComposableLambdas.remember(159706782, { buttonScope: ButtonRowScope, given1: ComposerHandle?, given2: Int ->
				var contentDirty: Int = given2
				// Only the scope parameter is compared. 0x13 against 18 skips when the scope slot
				// reads unchanged and bit 0 is clear.
				if ((contentDirty and 6) == 0) {
					contentDirty = contentDirty or (if ((given1 as ComposerHandleImpl).changedObject(buttonScope)) 4 else 2)
				}
				val shouldRun = (contentDirty and 0x13) != 18
				val skipBit = contentDirty and 1
				val contentComposer = given1 as ComposerHandleImpl
				if (contentComposer.shouldExecute(skipBit, shouldRun)) {
					if (playing) {
						contentComposer.startReplaceGroup(-998963310)
						VectorIcon.icon(
							PauseIcons.pause(),
							StringResourceLookup.lookup(R.string.action_pause, contentComposer),
							VerticalAlignElement(),
							0L,
							contentComposer,
							0,
							8
						)
						contentComposer.endGroup(false)
					} else {
						if (playing) {
							contentComposer.startReplaceGroup(-1140604184)
							contentComposer.endGroup(false)
							throw UnmatchedBranchException(false)
						}
						contentComposer.startReplaceGroup(-998668748)
						VectorIcon.icon(
							PlayIcons.play(),
							StringResourceLookup.lookup(R.string.action_play, contentComposer),
							VerticalAlignElement(),
							0L,
							contentComposer,
							0,
							8
						)
						contentComposer.endGroup(false)
					}
					// Horizontal gap of small spacing between the icon and the label.
					LayoutSpacer.spacer(
						contentComposer,
						d.h(
							Dimensions.Spacing.INSTANCE.getSmall_D9Ej5fM()
						)
					)
					TextLabel.text(
						text,
						null,
						0L,
						0L,
						null,
						0L,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						contentComposer,
						0,
						0,
						131070
					)
				} else {
					contentComposer.skipToGroupEnd()
				}
			}, composer),
			composer,
			((dirty shr 9) and 0xe) or 0x30000000 or ((dirty shl 3) and 0x70),
			364
		)
	} else {
		composer.skipToGroupEnd()
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		val modifier3: UiModifier? = currentModifier
		endRestartGroup.updateBlock = { composer2: ComposerHandle?, _: Int ->
			PlayTextButton(
				modifier3,
				text,
				playing,
				onClick,
				composer2,
				ChangedFlags.update(changed or 1),
				defaults
			)
		}
	}
}

private fun PlayTextButtonPreview(
	composerParam: ComposerHandle?,
	changed: Int
) {
	val composer = composerParam as ComposerHandleImpl
	composer.startRestartGroup(1765834740)
	// With no parameters of its own, the body runs whenever changed is nonzero or bit 0 is set.
	if (composer.shouldExecute(changed and 1, changed != 0)) {
		PrenlyTheme(
			null,
			`ComposableSingletons$MediaButtonKt`.INSTANCE.`getLambda$920597913$reader_standardAuthPrenlyPushProviderUsercentricsCmpSystemvoiceMatomoReportingRelease`(),
			composer,
			48,
			1
		)
	} else {
		composer.skipToGroupEnd()
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		endRestartGroup.updateBlock = { composer2: ComposerHandle?, _: Int ->
			PlayTextButtonPreview(composer2, ChangedFlags.update(changed or 1))
		}
	}
}

// Shows checkedIcon while checked is true, otherwise uncheckedIcon
private fun ToggleIconButton_0vH8DBg(
	modifier: UiModifier?,
	checked: Boolean,
	checkedIcon: IconVector?,
	checkedText: String?,
	uncheckedIcon: IconVector?,
	uncheckedText: String?,
	iconSize: Float,
	onClick: () -> Unit,
	composerParam: ComposerHandle?,
	changed: Int,
	defaults: Int
) {
	var dirty: Int = changed
	var size: Float = iconSize
	val composer = composerParam as ComposerHandleImpl
	composer.startRestartGroup(641628223)
	val modifierDefault = defaults and 1
	var currentModifier: UiModifier? = modifier
	if (modifierDefault != 0) {
		dirty = changed or 6
	} else if ((changed and 6) == 0) {
		dirty = (if (composer.changedObject(modifier)) 4 else 2) or changed
	}
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (composer.changedBoolean(checked)) 32 else 16)
	}
	if ((changed and 0x180) == 0) {
		dirty = dirty or (if (composer.changedObject(checkedIcon)) 256 else 128)
	}
	if ((changed and 0xc00) == 0) {
		dirty = dirty or (if (composer.changedObject(checkedText)) 2048 else 1024)
	}
	if ((changed and 0x6000) == 0) {
		dirty = dirty or (if (composer.changedObject(uncheckedIcon)) 16384 else 8192)
	}
	if ((changed and 0x30000) == 0) {
		dirty = dirty or (if (composer.changedObject(uncheckedText)) 131072 else 65536)
	}
	// Size is the seventh parameter, so its default flag is bit 6 (0x40), and its dirty slot is
	// bits 19-21.
	val sizeDefault = defaults and 0x40
	if (sizeDefault != 0) {
		dirty = dirty or 0x180000
	} else if ((0x180000 and changed) == 0) {
		dirty = dirty or (if (composer.changedFloat(size)) 1048576 else 524288)
	}
	if ((0xc00000 and changed) == 0) {
		dirty = dirty or (if (composer.changedInstance(onClick)) 8388608 else 4194304)
	}
	// 0x492493 keeps bit 0 plus the low flag bit of all eight slots. Only when every slot reads
	// unchanged (0x492492) and bit 0 is clear is the comparison false.
	if (composer.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
		if (modifierDefault != 0) {
			currentModifier = ModifierRoot.INSTANCE
		}
		if (sizeDefault != 0) {
			size = Dimensions.Icon.INSTANCE.getLarge_D9Ej5fM()
		}
		// The resolved size is copied into a val so the content lambda captures the value chosen
		// after defaults are applied.
		val contentSize: Float = size
		IconButtonSupport.iconButton(
			onClick,
			currentModifier,
			false,
			null,
			ComposableLambdas.remember(-1399582692, { given0: ComposerHandle?, given1: Int ->
				val shouldRun = (given1 and 3) != 2
				val skipBit = given1 and 1
				val contentComposer = given0 as ComposerHandleImpl
				if (contentComposer.shouldExecute(skipBit, shouldRun)) {
					val root = ModifierRoot.INSTANCE
					if (checked) {
						contentComposer.startReplaceGroup(574587750)
						VectorIcon.icon(
							checkedIcon,
							checkedText,
							d.f(root, contentSize),
							0L,
							contentComposer,
							0,
							8
						)
						contentComposer.endGroup(false)
					} else {
						if (checked) {
							contentComposer.startReplaceGroup(-674202489)
							contentComposer.endGroup(false)
							throw UnmatchedBranchException(false)
						}
						contentComposer.startReplaceGroup(574832898)
						VectorIcon.icon(
							uncheckedIcon,
							uncheckedText,
							d.f(root, contentSize),
							0L,
							contentComposer,
							0,
							8
						)
						contentComposer.endGroup(false)
					}
				} else {
					contentComposer.skipToGroupEnd()
				}
			}, composer),
			composer,
			((dirty shr 21) and 0xe) or 0x30000 or ((dirty shl 3) and 0x70),
			28
		)
	} else {
		composer.skipToGroupEnd()
	}
	val endRestartGroup = composer.endRestartGroup()
	if (endRestartGroup != null) {
		val modifier3: UiModifier? = currentModifier
		val restartSize: Float = size
		endRestartGroup.updateBlock = { composer2: ComposerHandle?, _: Int ->
			ToggleIconButton_0vH8DBg(
				modifier3,
				checked,
				checkedIcon,
				checkedText,
				uncheckedIcon,
				uncheckedText,
				restartSize,
				onClick,
				composer2,
				ChangedFlags.update(changed or 1),
				defaults
			)
		}
	}
}

/*
 * Bundles five unrelated three-argument lambdas, chosen by kind, that each read captured and
 * extra. Kinds 0 and 2 run inside a composer: each opens and closes a group and stores a value in
 * a slot, so that value survives later calls. Kind 1 handles a pointer change for a drag node and
 * feeds a channel read by a launched drag loop. Kind 3 picks one of two candidate floats from a
 * velocity and the pager position. Any other kind puts a typeface span on a Spannable.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned

/** Three-argument lambdas selected by [kind]. */
class SwitchedFunction(val kind: Int, val captured: Any?, val extra: Any?) :
    LambdaBase(3),
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                val it = p1 as UiModifier
                val composerApi = p2 as ComposerApi

                (p3 as Number).toInt()
                // Only the composer argument is used; the modifier argument is ignored.
                val composer = composerApi as ComposerState

                composer.startGroup(-756081143)
                val indication = composer.readLocal(androidx.compose.foundation.c.a) as Indicator
                // Each branch opens and closes its own group, so the slot layout depends on
                // whether the indication is a PlainIndicator.
                val interactionSource =
                    if (indication is PlainIndicator) {
                        composer.startGroup(617653824)
                        composer.endGroup(false)
                        null
                    } else {
                        composer.startGroup(617786442)
                        val rememberedValue = composer.readSlot()
                        // The tracker is created only when the slot is still empty; later calls
                        // get the same instance back.
                        val tracker = if (rememberedValue == SlotMarkers.EMPTY) {
                            val newTracker = DefaultInteractionTracker()
                            composer.writeSlot(newTracker)

                            newTracker
                        } else {
                            rememberedValue as InteractionTracker
                        }
                        composer.endGroup(false)
                        tracker
                    }

                val clickable =
                    androidx.compose.foundation.a.c(
                        EmptyModifier.INSTANCE,
                        interactionSource,
                        indication,
                        true,
                        this.captured as SemanticRole,
                        this.extra as ClickHandler,
                    )
                // Closes the outer group opened above, so the start and end calls stay balanced on
                // every path.
                composer.endGroup(false)

                return clickable
            }

            1 -> {
                val down = p1 as PointerChange
                val slopChange = p2 as PointerChange
                val postSlopOffset = (p3 as PointOffset).packedValue
                val node = this.captured as DragNode
                // Drops the change unless the node's filter accepts the down event.
                if ((node.canStartDrag as ChangeFilter).invoke(down) as Boolean) {
                    if (!node.isDragging) {
                        // The channel is made lazily, and the drag loop is launched only on the
                        // change that sets isDragging.
                        if (node.events == null) node.events = ChannelFactory.create(Int.MAX_VALUE, 6, null)
                        node.isDragging = true
                        CoroutineLauncher.launch(node.nodeScope(), null, null, DragEventLoop(node, null), 3)
                    }

                    VelocityTracking.addChange(this.extra as VelocityRecorder, down)

                    // The delta sent to the loop is the slop change's position minus the packed
                    // post-slop offset.
                    val delta = PointOffset.subtract(slopChange.position, postSlopOffset)
                    node.events?.offer(DragDelta(delta))
                }
                return Unit
            }

            2 -> {
                val it = p1 as UiModifier
                val composerApi = p2 as ComposerApi

                (p3 as Number).toInt()
                val composer = composerApi as ComposerState

                composer.startGroup(-353972293)
                val instance = (this.captured as Indicator).createInstance(this.extra as InteractionTracker, composer)
                // The remembered modifier is rebuilt when the indication instance changes or the
                // slot is empty; otherwise the stored one is reused.
                val changed = composer.hasChanged(instance)
                val rememberedValue = composer.readSlot()
                val indicatorModifier =
                    (if (changed || rememberedValue == SlotMarkers.EMPTY) {
                        IndicatorModifier(instance).also {
                            composer.writeSlot(it)
                        }
                    } else {
                        rememberedValue
                    }) as IndicatorModifier
                composer.endGroup(false)

                return indicatorModifier
            }

            3 -> {
                // p1 is the velocity being tested, while p2 and p3 are the two candidates; the
                // result is one of them, or 0 if the velocity band is none of 0, 1 or 2.
                var floatValue1 = (p2 as Number).toFloat()
                val floatValue = (p1 as Number).toFloat()
                val floatValue2 = (p3 as Number).toFloat()
                val l = this.captured as PageScrollState
                val z = PagerMath.isScrollingForward(l, floatValue)
                val z2 =
                    if (l.layoutInfo().orientation != ScrollAxis.Vertical && this.extra as TextDirection != TextDirection.Ltr) {
                        !z
                    } else {
                        z
                    }
                val f = l.layoutInfo().pageSize
                // f2 is the page position in pages (0 when the page size is 0), and f3 is its
                // fractional part.
                val f2 = if (f == 0) 0.0f else PagerMath.currentPageOffset(l) / f
                val f3 = f2 - f2.toInt()
                val qg = l.density
                val i =
                    if (Math.abs(floatValue) < qg.toPx(SnapThresholds.VELOCITY)) {
                        0
                    } else {
                        if (floatValue > 0.0f) 1 else 2
                    }
                if (i == 0) {
                    // With a slow fling, example f2 = 1.7 gives f3 = 0.7 > 0.5, so the choice
                    // follows z2; a small f3 falls through to the distance test, then to comparing
                    // sizes.
                    val pick2 = if (Math.abs(f3) > 0.5f) {
                        z2
                    } else if (Math.abs(f2) >= Math.abs(Math.min(l.density.toPx(PageThresholds.DISTANCE), l.pageSizeWithSpacing() / 2.0f) / l.pageSizeWithSpacing())) {
                        !z2
                    } else {
                        // Picks p3 when p2's magnitude is not smaller than p3's.
                        !(Math.abs(floatValue1) < Math.abs(floatValue2))
                    }
                    if (pick2) {
                        floatValue1 = floatValue2
                    }
                } else if (i != 1) {
                    // Past the two branches above, i can only be 2 here, which keeps p2.
                    floatValue1 = if (i != 2) 0.0f else floatValue1
                } else {
                    // A fast positive fling always returns p3.
                    floatValue1 = floatValue2
                }
                return floatValue1
            }

            else -> {
                val font = p1 as FontSpec
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val family = font.family
                val weight = font.weight
                val resolvedWeight = if (weight == null) {
                    FontWeightValue.DEFAULT
                } else {
                    weight
                }
                // A missing style gives 0, and a missing synthesis falls back to the fixed 65535.
                val style = font.style?.let { it.value } ?: 0
                val synthesis = font.synthesis?.let { it.value } ?: 65535
                val cache = (this.extra as TextHolder).owner as FontCache
                val resolved = (cache.resolver as FontResolver).resolve(family, resolvedWeight, style, synthesis)
                val typeface =
                    (if (resolved is ImmutableTypeface) resolved.typeface else (TypefaceEntry(resolved, cache.lastTypeface).also { cache.lastTypeface = it }.value)) as Typeface
                val span = TypefaceSpanCompat(typeface, 1)
                (this.captured as Spannable).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return Unit
    }
}

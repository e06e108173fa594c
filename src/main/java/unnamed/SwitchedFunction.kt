package unnamed

import android.graphics.Typeface
import android.text.Spannable

/** Three-argument lambdas selected by [kind]. */
class SwitchedFunction(val kind: Int, val captured: Any?, val extra: Any?) :
    LambdaBase(3),
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * kind picks the behaviour. captured and extra are cast to whatever that branch expects.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                val it = p1 as UiModifier
                val mw1 = p2 as ComposerApi

                (p3 as Number).toInt()
                val tw1 = mw1 as ComposerState

                tw1.startGroup(-756081143)
                val z = tw1.readLocal(androidx.compose.foundation.c.a) as Indicator
                val interactionSource =
                    if (z is PlainIndicator) {
                        tw1.startGroup(617653824)
                        tw1.endGroup(false)
                        null
                    } else {
                        tw1.startGroup(617786442)
                        val rememberedValue = tw1.readSlot()
                        // The tracker is created once and kept in the slot across recompositions.
                        val tracker = if (rememberedValue == SlotMarkers.EMPTY) {
                            val bv0 = DefaultInteractionTracker()
                            tw1.writeSlot(bv0)

                            bv0
                        } else {
                            rememberedValue as InteractionTracker
                        }
                        tw1.endGroup(false)
                        tracker
                    }

                val it1 =
                    androidx.compose.foundation.a.c(
                        EmptyModifier.INSTANCE,
                        interactionSource,
                        z,
                        true,
                        this.captured as SemanticRole,
                        this.extra as ClickHandler,
                    )
                tw1.endGroup(false)

                return it1
            }

            1 -> {
                val i = p1 as PointerChange
                val i1 = p2 as PointerChange
                val a1 = (p3 as PointOffset).packedValue
                val l = this.captured as DragNode
                // Changes the filter rejects are ignored entirely and do not reach the velocity
                // tracker either.
                if ((l.canStartDrag as ChangeFilter).invoke(i) as Boolean) {
                    // The event loop is launched once per drag. Later changes only feed the
                    // channel.
                    if (!l.isDragging) {
                        // Created lazily with Int.MAX_VALUE capacity, so offer does not drop
                        // deltas while the loop lags.
                        if (l.events == null) l.events = ChannelFactory.create(Int.MAX_VALUE, 6, null)
                        l.isDragging = true
                        CoroutineLauncher.launch(l.nodeScope(), null, null, DragEventLoop(l, null), 3)
                    }

                    VelocityTracking.addChange(this.extra as VelocityRecorder, i)

                    // The delta is the new position minus the offset passed in p3.
                    val f = PointOffset.subtract(i1.position, a1)
                    l.events?.offer(DragDelta(f))
                }
                return Unit
            }

            2 -> {
                val it = p1 as UiModifier
                val mw1 = p2 as ComposerApi

                (p3 as Number).toInt()
                val tw1 = mw1 as ComposerState

                tw1.startGroup(-353972293)
                val a1 = (this.captured as Indicator).createInstance(this.extra as InteractionTracker, tw1)
                val g = tw1.hasChanged(a1)
                val rememberedValue = tw1.readSlot()
                val b =
                    (if (g || rememberedValue == SlotMarkers.EMPTY) {
                        IndicatorModifier(a1).also {
                            tw1.writeSlot(it)
                        }
                    } else {
                        rememberedValue
                    }) as IndicatorModifier
                tw1.endGroup(false)

                return b
            }

            3 -> {
                var floatValue1 = (p2 as Number).toFloat()
                val floatValue = (p1 as Number).toFloat()
                val floatValue2 = (p3 as Number).toFloat()
                val l = this.captured as PageScrollState
                // For a horizontal layout in a direction other than Ltr, forward is flipped.
                val z = PagerMath.isScrollingForward(l, floatValue)
                val z2 =
                    if (l.layoutInfo().orientation != ScrollAxis.Vertical && this.extra as TextDirection != TextDirection.Ltr) {
                        !z
                    } else {
                        z
                    }
                val f = l.layoutInfo().pageSize
                // A zero page size yields 0 instead of dividing by zero. An offset of 170 with a
                // page size of 100 gives 1.7, so the fraction f3 is 0.7.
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
                    // For a slow fling, the first of these checks that matches decides: the page
                    // fraction, then the distance threshold, then which of p2 and p3 has the
                    // larger magnitude.
                    val pick2 = if (Math.abs(f3) > 0.5f) {
                        z2
                    } else if (Math.abs(f2) >= Math.abs(Math.min(l.density.toPx(PageThresholds.DISTANCE), l.pageSizeWithSpacing() / 2.0f) / l.pageSizeWithSpacing())) {
                        !z2
                    } else {
                        !(Math.abs(floatValue1) < Math.abs(floatValue2))
                    }
                    if (pick2) {
                        floatValue1 = floatValue2
                    }
                } else if (i != 1) {
                    floatValue1 = if (i != 2) 0.0f else floatValue1
                } else {
                    floatValue1 = floatValue2
                }
                return floatValue1
            }

            else -> {
                val j = p1 as FontSpec
                val intValue = (p2 as Number).toInt()
                val intValue1 = (p3 as Number).toInt()
                val f = j.family
                val c1 = j.weight
                // A missing weight falls back to the default. A missing style becomes 0 and
                // missing synthesis becomes 65535.
                val bw = if (c1 == null) {
                    FontWeightValue.DEFAULT
                } else {
                    c1
                }
                val i = j.style?.let { it.value } ?: 0
                val i1 = j.synthesis?.let { it.value } ?: 65535
                val l = (this.extra as TextHolder).owner as FontCache
                val lm = (l.resolver as FontResolver).resolve(f, bw, i, i1)
                val typeface =
                    (if (lm is ImmutableTypeface) lm.typeface else (TypefaceEntry(lm, l.lastTypeface).also { l.lastTypeface = it }.value)) as Typeface
                val w = TypefaceSpanCompat(typeface, 1)
                (this.captured as Spannable).setSpan(w, intValue, intValue1, 33)
            }
        }
        return Unit
    }
}

/*
 * Decodes a dot-separated consent string by writing each decoded field onto the TcModel the caller
 * passes in. decodeTcString splits the string into segments and reads each segment's type from its
 * leading bits. It then picks that segment's ordered field list from SequenceMap and walks the
 * list with a running bit index, slicing each field's bits through bitsAt and handing them to the
 * matching codec. All segments write into the same tcModel, so a later segment can overwrite what
 * an earlier one set. After each field, the index advance has to equal the bits that field used,
 * or every later field is read from the wrong offset.
 */
package unnamed

/**
 * Decodes the [TcModel] from the given consent string.
 */
public object TcStringDecoder {

	/**
	 * Returns the same tcModel instance it was given, after changing it in place. Bad versions,
	 * unknown segment types, unknown field keys and out-of-range bit slices all throw instead of
	 * returning a partial model.
	 */
	public fun decodeTcString(encodedTCString: String, tcModel: TcModel): TcModel {
		val version = tcModel.version

		// The check runs on the version already stored in the incoming model, before any bits are
		// read, so the caller must have set the model to version 2.
		if (version != 2) {
			throw TcStringException("Unable TCF String with version $version", 2)
		}

		// split always yields at least one element, so a string with no dots is decoded as one
		// segment.
		val tcSegments = encodedTCString.split(".")

		var decodedModel: TcModel? = null

		for (tcString in tcSegments) {
			// The segment type is read from the first character only
			val binaryTcString = Base64Url.decode(tcString.take(1))

			// Bit offset within the current segment; it starts at 0 for each segment because every
			// segment carries its own bit stream.
			var index = 0

			var segmentType = SegmentField.segmentType

			// The segment id comes from the first segmentType.integer bits of the one-character
			// decode and indexes SegmentTypes.bySegmentId. An id outside that list throws here
			// rather than later.
			val segmentTypeInt = IntCodec.decode(
				segmentType.integer, bitsAt(
					binaryTcString, index, index + segmentType.integer
				)
			).toInt()

			val segmentTypeValue = SegmentTypes.bySegmentId.getOrNull(segmentTypeInt)?.type
				?: throw TcStringException("Invalid Value for Segment Type: $segmentTypeInt", 2)

			// The whole segment is decoded separately, and every field below is sliced from
			// coreBinary, not from the one-character decode above.
			val coreBinary = Base64Url.decode(tcString)

			// Only the core segment has its version read from bit 0 and checked against 2 before
			// the field walk.
			if (segmentTypeValue == SegmentType.CORE.type) {
				// TCString Version (mandatory)
				val versionField = SegmentField.version
				val versionBinary = bitsAt(coreBinary, 0, versionField.integer)
				val versionDecoded = IntCodec.decode(versionField.integer, versionBinary).toInt()
				if (versionDecoded != 2) {
					throw TcStringException("Unable TCF String with version $versionDecoded", 2)
				}
				tcModel.version = versionDecoded
			}

			// Segment Type (mandatory)

			if (segmentTypeValue != SegmentType.CORE.type) {
				// Non-core segments step past their type bits before the field walk. The core
				// segment keeps index 0, so its field sequence is read starting from its first
				// bit.
				index += segmentType.integer
			}

			val validSegmentType = segmentTypeValue

			// The cast throws ClassCastException if the `two` entry of versionMap is not an
			// SVMItemMap.
			val fieldSequences = SequenceMap.versionMap.two as SVMItemMap

			// Maps the segment type string back to the key used by fieldSequences. An unmatched
			// string throws a plain Throwable rather than a TcStringException.
			val fieldSequenceKey = when (validSegmentType) {
				"publisherTC" -> SegmentType.PUBLISHER_TC
				"core" -> SegmentType.CORE
				"vendorsDisclosed" -> SegmentType.VENDORS_DISCLOSED
				"vendorsAllowed" -> SegmentType.VENDORS_ALLOWED
				else -> throw Throwable("Invalid Value for Segment Type: $validSegmentType")
			}

			// A known segment type with no registered field sequence throws IllegalStateException.
			val fieldSequenceDefault = fieldSequences.map[fieldSequenceKey] ?:
				throw IllegalStateException("Unable to find fieldSequence")

			for (fieldKey in fieldSequenceDefault) {
				val fieldKeyLookup = SegmentField.lookup(fieldKey)
				// Size is resolved in order: first the SegmentField width, then the model's
				// fixed-field length for fixed fields, otherwise null, which marks a
				// variable-length field.
				val fieldSize: Int? = fieldKeyLookup?.integer ?: run {
					if (SequenceMap.isFixedField(fieldKey)) {
						val keyLength = tcModel.fixedFieldLength()
						keyLength.length
					} else null
				}
				// Fields without any bits are skipped
				if (fieldSize == 0) {
					// Skipping here also skips the index advance at the end of the loop, so a
					// zero-width field consumes no bits.
					continue
				}
				// Without a known size the field takes the rest of the segment
				val bits = bitsAt(
					coreBinary, index, if (fieldSize == null) coreBinary.length else fieldSize + index
				)
                // Each branch decodes only the slice in bits. Any key in a field sequence without
                // a branch here throws, so new sequence keys need a matching case.
                when (fieldKey) {
                    "version" -> {
                        // When the size is unknown, fieldSize ?: 0 hands the codec a width of zero
                        // along with a slice that runs to the end of the segment.
                        tcModel.version = IntCodec.decode(fieldSize ?: 0, bits).toInt()
                    }

                    "created" -> {
                        tcModel.created = DateCodec.decode(fieldSize ?: 0, bits)
                    }

                    "lastUpdated" -> {
                        tcModel.lastUpdated = DateCodec.decode(fieldSize ?: 0, bits)
                    }

                    "cmpId" -> {
                        tcModel.setCmpId(
                            IntValue(IntCodec.decode(fieldSize ?: 0, bits).toInt())
                        )
                    }

                    "cmpVersion" -> {
                        tcModel.setCmpVersion(
                            IntValue(IntCodec.decode(fieldSize ?: 0, bits).toInt())
                        )
                    }

                    "consentScreen" -> {
                        tcModel.setConsentScreen(
                            IntValue(IntCodec.decode(fieldSize ?: 0, bits).toInt())
                        )
                    }

                    "consentLanguage" -> {
                        tcModel.consentLanguage = LanguageCodec.decode(fieldSize ?: 0, bits)
                    }

                    "vendorListVersion" -> {
                        tcModel.setVendorListVersion(
                            IntValue(IntCodec.decode(fieldSize ?: 0, bits).toInt())
                        )
                    }

                    "policyVersion" -> {
                        tcModel.setPolicyVersion(
                            IntValue(IntCodec.decode(fieldSize ?: 0, bits).toInt())
                        )
                    }

                    "isServiceSpecific" -> {
                        // Boolean fields ignore fieldSize and decode whatever slice they were
                        // given.
                        tcModel.isServiceSpecific = BooleanCodec.decode(bits)
                    }

                    "useNonStandardStacks" -> {
                        tcModel.useNonStandardStacks = BooleanCodec.decode(bits)
                    }

                    "specialFeatureOptins" -> {
                        tcModel.specialFeatureOptins = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "purposeConsents" -> {
                        tcModel.purposeConsents = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "purposeLegitimateInterests" -> {
                        tcModel.purposeLegitimateInterests = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "purposeOneTreatment" -> {
                        tcModel.purposeOneTreatment = BooleanCodec.decode(bits)
                    }

                    "publisherCountryCode" -> {
                        tcModel.setPublisherCountryCode(
                            LanguageCodec.decode(fieldSize ?: 0, bits)
                        )
                    }

                    "vendorConsents" -> {
                        // Range-section fields get no width. When their size is unknown, the slice
                        // runs from index to the end of the segment.
                        tcModel.vendorConsents = RangeSectionCodec.decode(bits)
                    }

                    "vendorLegitimateInterests" -> {
                        tcModel.vendorLegitimateInterests = RangeSectionCodec.decode(bits)
                    }

                    "publisherRestrictions" -> {
                        // The restriction block is parsed by hand with its own offset, endIndex,
                        // counted from the start of this field's slice.
                        val factory = PublisherRestrictionsBuilder()
                        val blockLength = SegmentField.numRestrictions

                        // The block opens with the restriction count; endIndex then starts just
                        // past that count field.
                        val numRestrictions = IntCodec.decode(
                            blockLength.integer, bitsAt(bits, 0, blockLength.integer)
                        ).toInt()
                        var endIndex = blockLength.integer

                        var i = 0
                        // Each restriction is laid out as a purpose id, a restriction type and an
                        // entry count, followed by that many vendor entries.
                        while (i < numRestrictions) {
                            val purposeIdLength = SegmentField.purposeId
                            val purposeId = IntCodec.decode(
                                purposeIdLength.integer,
                                bitsAt(bits, endIndex, endIndex + purposeIdLength.integer)
                            ).toInt()
                            endIndex += purposeIdLength.integer

                            val restrictTypeLength = SegmentField.restrictionType
                            val restrictionTypeValue = IntCodec.decode(
                                restrictTypeLength.integer,
                                bitsAt(
                                    bits, endIndex, endIndex + restrictTypeLength.integer
                                )
                            ).toInt()
                            endIndex += restrictTypeLength.integer

                            val restrictionType: RestrictionType = RestrictionType.valueOf(restrictionTypeValue)

                            // One RestrictionEntry is built per restriction and shared by every
                            // vendor id added for it.
                            val restrictionEntry =
                                RestrictionEntry(purposeId, restrictionType)

                            val entryNumLength = SegmentField.numEntries
                            val numEntries = IntCodec.decode(
                                entryNumLength.integer,
                                bitsAt(bits, endIndex, endIndex + entryNumLength.integer)
                            ).toInt()
                            endIndex += entryNumLength.integer

                            var j = 0
                            while (j < numEntries) {
                                val rangeFlagLength = SegmentField.anyBoolean
                                // A true flag means a range follows (start and end vendor ids). A
                                // false flag means a single vendor id follows.
                                val singleOrRange = BooleanCodec.decode(
                                    bitsAt(
                                        bits, endIndex, endIndex + rangeFlagLength.integer
                                    )
                                )
                                endIndex += rangeFlagLength.integer

                                val startOrOnlyVendorIdLength = SegmentField.vendorId
                                var startOrOnlyVendorId = IntCodec.decode(
                                    startOrOnlyVendorIdLength.integer,
                                    bitsAt(
                                        bits, endIndex, endIndex + startOrOnlyVendorIdLength.integer
                                    )
                                ).toInt()

                                endIndex += startOrOnlyVendorIdLength.integer

                                if (singleOrRange) {
                                    val endVendorIdLength = SegmentField.vendorId
                                    val endVendorId = IntCodec.decode(
                                        endVendorIdLength.integer,
                                        bitsAt(
                                            bits, endIndex, endIndex + endVendorIdLength.integer
                                        )
                                    ).toInt()
                                    endIndex += endVendorIdLength.integer

                                    // Example: start 5 and end 7 adds vendors 5, 6 and 7. Start 7
                                    // and end 5 throws.
                                    if (endVendorId < startOrOnlyVendorId) {
                                        throw TcStringException("Invalid RangeEntry: endVendorId $endVendorId is less than $startOrOnlyVendorId", 2)
                                    }

                                    // Each vendor id in the inclusive range is added one by one,
                                    // so a wide range costs one addEntry call per id.
                                    while (startOrOnlyVendorId <= endVendorId) {
                                        factory.addEntry(startOrOnlyVendorId, restrictionEntry)
                                        startOrOnlyVendorId++
                                    }
                                } else {
                                    factory.addEntry(startOrOnlyVendorId, restrictionEntry)
                                }
                                j++
                            }
                            i++
                        }

                        // bitLength is the total bits this block consumed, including the leading
                        // count field.
                        factory.bitLength = endIndex
                        tcModel.publisherRestrictions = factory
                    }

                    "publisherConsents" -> {
                        tcModel.publisherConsents = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "publisherLegitimateInterests" -> {
                        tcModel.publisherLegitimateInterests = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "numCustomPurposes" -> {
                        val numCustomPurposes = IntCodec.decode(fieldSize ?: 0, bits).toInt()
                        val value = IntValue(numCustomPurposes)
                        // Negative counts are rejected with the decoded value attached.
                        if (numCustomPurposes < 0) {
                            throw TcStringException("numCustomPurposes", value)
                        }
                        tcModel.numCustomPurposes = numCustomPurposes
                    }

                    "publisherCustomConsents" -> {
                        tcModel.publisherCustomConsents = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "publisherCustomLegitimateInterests" -> {
                        tcModel.publisherCustomLegitimateInterests = FixedBitFieldCodec.decode(bits, fieldSize ?: 0)
                    }

                    "vendorsDisclosed" -> {
                        tcModel.vendorsDisclosed = RangeSectionCodec.decode(bits)
                    }

                    "vendorsAllowed" -> {
                        tcModel.vendorsAllowed = RangeSectionCodec.decode(bits)
                    }
                    else -> throw TcStringException("Unable to set decoded version of the key: $fieldKey", 2)
                }
                // A known size advances index by that size. Otherwise the advance uses the length
                // the model reports for the field's encoding, so that length must already reflect
                // the value just decoded.
                if (fieldSize != null) {
					index += fieldSize
				} else {
					// A field whose encoding is neither fixed nor variable length cannot be
					// measured, so decoding stops there.
					index += when (val encodingField = tcModel.encodingField(fieldKey)) {
						is FixedLengthField -> encodingField.field.length
						is VariableLengthField -> encodingField.field.length
						else -> throw TcStringException("Unable to increase bitLength for key: $fieldKey", 2)
					}
				}
			}
			// decodedModel always refers to the caller's tcModel. It is reassigned after each
			// fully parsed segment.
			decodedModel = tcModel
		}
		// Any failing segment throws before this point, so a normal return carries every segment's
		// fields.
		return decodedModel ?: throw TcStringException("Unable to decode given TCModel", false, 2)
	}

	/**
	 * Returns the half-open slice [start, end). Example: for a 10-bit string, 4..12 throws
	 * TcStringException instead of a substring index error.
	 */
	private fun bitsAt(bits: String, start: Int, end: Int): String {
		if (start < 0 || end < start || end > bits.length) {
			throw TcStringException("Invalid bit range $start..$end for length ${bits.length}", 2)
		}
		return bits.substring(start, end)
	}

}

/*
 * Reads and writes primitive values at an offset inside a target object. Single bytes go through
 * UnsafeAccess helpers, and the UnsafeAccess.bigEndian flag picks the big- or little-endian one.
 * Booleans are stored as one byte holding 0 or 1. Floats and doubles are stored as their raw bit
 * patterns through the int and long accessors of the base class. Every switch on variant has the
 * same code in each branch, so variant does not change behaviour in these methods.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessorBase {
   /**
    * Each switch below has identical branches for 0 and for every other value, so any variant
    * behaves the same here.
    */
   public final int variant;

   public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
      super(unsafe);
      this.variant = variant;
   }

   @Override
   public boolean readBoolean(long offset, Object target) {
      switch (this.variant) {
         case 0:
            if (UnsafeAccess.bigEndian) {
               return UnsafeAccess.readByteBigEndian(offset, target) != 0;
            }
            return UnsafeAccess.readByteLittleEndian(offset, target) != 0;
         default:
            if (UnsafeAccess.bigEndian) {
               return UnsafeAccess.readByteBigEndian(offset, target) != 0;
            }
            return UnsafeAccess.readByteLittleEndian(offset, target) != 0;
      }
   }

   @Override
   public byte readByte(long offset, Object target) {
      switch (this.variant) {
         case 0:
            if (UnsafeAccess.bigEndian) {
               return UnsafeAccess.readByteBigEndian(offset, target);
            }
            return UnsafeAccess.readByteLittleEndian(offset, target);
         default:
            if (UnsafeAccess.bigEndian) {
               return UnsafeAccess.readByteBigEndian(offset, target);
            }
            return UnsafeAccess.readByteLittleEndian(offset, target);
      }
   }

   @Override
   public double readDouble(long offset, Object target) {
      switch (this.variant) {
         case 0:
            return Double.longBitsToDouble(readLong(offset, target));
         default:
            return Double.longBitsToDouble(readLong(offset, target));
      }
   }

   @Override
   public float readFloat(long offset, Object target) {
      switch (this.variant) {
         case 0:
            return Float.intBitsToFloat(readInt(offset, target));
         default:
            return Float.intBitsToFloat(readInt(offset, target));
      }
   }

   @Override
   public void writeBoolean(Object target, long offset, boolean value) {
      switch (this.variant) {
         case 0:
            if (UnsafeAccess.bigEndian) {
               UnsafeAccess.writeByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
               // break and return both leave the method here, because nothing follows the switch.
               break;
            } else {
               UnsafeAccess.writeByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
               return;
            }
         default:
            if (UnsafeAccess.bigEndian) {
               UnsafeAccess.writeByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
               break;
            } else {
               UnsafeAccess.writeByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
               return;
            }
      }
   }

   @Override
   public void writeByte(Object target, long offset, byte value) {
      switch (this.variant) {
         case 0:
            if (UnsafeAccess.bigEndian) {
               UnsafeAccess.writeByteBigEndian(target, offset, value);
               break;
            } else {
               UnsafeAccess.writeByteLittleEndian(target, offset, value);
               return;
            }
         default:
            if (UnsafeAccess.bigEndian) {
               UnsafeAccess.writeByteBigEndian(target, offset, value);
               break;
            } else {
               UnsafeAccess.writeByteLittleEndian(target, offset, value);
               return;
            }
      }
   }

   @Override
   public void writeDouble(Object target, long offset, double value) {
      switch (this.variant) {
         case 0:
            writeLong(target, offset, Double.doubleToLongBits(value));
            return;
         default:
            writeLong(target, offset, Double.doubleToLongBits(value));
            return;
      }
   }

   @Override
   public void writeFloat(Object target, long offset, float value) {
      switch (this.variant) {
         case 0:
            writeInt(target, offset, Float.floatToIntBits(value));
            return;
         default:
            writeInt(target, offset, Float.floatToIntBits(value));
            return;
      }
   }
}

/*
 * Request body whose bytes come from a stream that the source provider creates on each writeTo
 * call. It reports the given length, or -1 when none was given, and no content type. writeTo wraps
 * the stream, copies all of it into the sink, always closes it, and then rethrows the first
 * failure.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Logger;

public final class CountedSource
extends HttpBody {
    public final Long $contentLength;
    public final Provider2 $source;

    public CountedSource(Long contentLength, Provider2 source) {
        this.$contentLength = contentLength;
        this.$source = source;
    }

    @Override
    public final long contentLength() {
        Long l = this.$contentLength;
        return l != null ? l : -1;
    }

    @Override
    public final ContentType contentType() {
        return null;
    }

    @Override
    public final void writeTo(DataSink sink) {
        try {
            // The provider is invoked on every write, so writing the body twice reads from a
            // second stream.
            ByteInput input = (ByteInput) this.$source.invoke();
            Checks.checkNotNullParameter(input, "<this>");
            InputWrapper wrapper = new InputWrapper(input, 0);
            Logger logger = SourceLog.logger;
            StreamSource source = new StreamSource(1, wrapper, new TimeoutPolicy());
            Throwable failure = null;
            try {
                sink.writeAll(source);
            } catch (Throwable e) {
                failure = e;
            }
            // A close failure is suppressed into an earlier write failure
            try {
                source.close();
            } catch (Throwable e) {
                if (failure == null) {
                    failure = e;
                } else {
                    ExceptionUtils.addSuppressed(failure, e);
                }
            }
            if (failure != null) {
                throw failure;
            }
        } catch (IOException e) {
            // IOExceptions are rethrown unchanged without a throws clause; any other failure is
            // wrapped in BodyWriteException first.
            throw sneakyThrow(e);
        } catch (Throwable e) {
            throw sneakyThrow(new BodyWriteException(e));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}

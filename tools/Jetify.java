/*
 * Runs the Jetifier processor with its default configuration over one archive, reading the file
 * named by the first argument and writing the transformed result to the second.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

/** java -cp <jetifier-processor classpath> Jetify.java in.aar out.aar */
public class Jetify {
    /**
     * With fewer than two arguments, a[0] or a[1] throws ArrayIndexOutOfBoundsException before any
     * output is written.
     */
    public static void main(String[] a) {
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        p.transform2(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1]))), true, false);
    }
}

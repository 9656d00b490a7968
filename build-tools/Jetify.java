/*
 * A command-line tool that builds one jetifier Processor from the default config, then for each
 * path argument in turn writes the rewritten archive beside the input as "jetified-<name>" and
 * moves it over the original. Files are handled one at a time, so a failure part way through
 * leaves the earlier files rewritten and the later ones untouched.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Rewrites android.support.* references to androidx.* in the given AAR/JAR files, in place
 * (what Gradle's android.enableJetifier=true does). Run with the single-file source launcher:
 *   java -cp <jetifier-processor + deps> Jetify.java a.aar b.aar ...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false,  // reversedMode
                false,  // rewritingSupportLib
                true,   // useFallbackIfTypeIsMissing
                false,  // allowAmbiguousPackages
                false,  // stripSignatures
                null);  // dataBindingVersion
        for (String name : args) {
            File in = new File(name);
            // For a bare file name getParentFile is null, and File(null, child) then resolves the
            // output in the working directory, beside the input.
            File out = new File(in.getParentFile(), "jetified-" + in.getName());
            processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

/**
 * Stand-in for the Java 8 runtime that elasticsearch 1.x was built for: a Java agent
 * that makes JvmInfo call RuntimeMXBean.getLibraryPath (same descriptor) in place of
 * getBootClassPath, which throws on Java 9 and later.
 * 
 */
public class Java8Agent implements ClassFileTransformer
{
  public static void premain(String args, Instrumentation instrumentation)
  {
    instrumentation.addTransformer(new Java8Agent());
  }

  public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                          ProtectionDomain domain, byte[] classFile)
  {
    if (!"org/elasticsearch/monitor/jvm/JvmInfo".equals(className))
    {
      return null;
    }
    //CONSTANT-POOL UTF-8 ENTRY: TWO LENGTH BYTES, THEN THE NAME
    String pool = new String(classFile, StandardCharsets.ISO_8859_1);
    // JvmInfo reports the library path here, not Java 8's bootclasspath.
    return pool.replace("\0\020getBootClassPath", "\0\016getLibraryPath").getBytes(StandardCharsets.ISO_8859_1);
  }
}

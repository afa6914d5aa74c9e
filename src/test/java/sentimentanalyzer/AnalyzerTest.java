/*
 * Trains a model once for the class, then checks that the written file is non-empty. It also
 * checks that detectSentiment labels three Czech posts with a weight in (0.5, 1], and that empty
 * text gives an empty class and a weight of 0.
 */
package sentimentanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Training on the shipped trainingData/ and analysis of single posts with that model.
 * 
 */
public class AnalyzerTest
{
  private static final File MODEL = new File("model/model.bin");

  @BeforeClass
  public static void train() throws IOException
  {
    // Deleting first means the length check proves this run wrote the file; the result of delete
    // is ignored, so a missing file is fine.
    MODEL.delete();
    new Training().train();
  }

  @Test
  public void trainingWritesModelThatAnalyzerLoads()
  {
    assertTrue(MODEL.length() > 0);
    new Analyzer();
  }

  @Test
  public void detectsCategoryWithWeight()
  {
    Analyzer analyzer = new Analyzer();
    assertSentiment(analyzer, "positive", "Dnes jsem odcházel z pobočky spokojený a v dobré náladě.");
    assertSentiment(analyzer, "negative", "Kvůli chybě v aplikaci jsem naštvaný na banku.");
    assertSentiment(analyzer, "neutral", "Mám dotaz na zřízení dětského účtu.");
    SentimentResult empty = analyzer.detectSentiment("");
    assertEquals("", empty.resultClass);
    assertEquals(0, empty.resultWeight, 0);
  }

  private void assertSentiment(Analyzer analyzer, String category, String post)
  {
    SentimentResult r = analyzer.detectSentiment(post);
    assertEquals(post, category, r.resultClass);
    assertTrue(post, r.resultWeight > 0.5 && r.resultWeight <= 1);
    // With zero tolerance the weight must already be rounded to three decimals, so 0.8765, which
    // rounds to 0.877, would fail.
    assertEquals(post, Math.round(r.resultWeight * 1000) / 1000d, r.resultWeight, 0);
  }
}

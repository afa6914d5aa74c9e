/*
 * Trains a model when model/model.bin is absent, then either labels the single sentence in
 * textToAnalyze or, if it holds at most one character, updates the Elasticsearch documents.
 */
package sentimentanalyzer;

import java.io.File;
import java.io.IOException;

public class SentimentAnalyzer 
{
  public static void main(String[] args) throws IOException
  {    
    /** IF YOU WANT TO ANALYZE SINGLE SENTENCE, FILL IN HERE :*/
    String textToAnalyze = "";
    
    if (!new File("model/model.bin").exists())
    {
      new Training().train();
    }
    Analyzer a = new Analyzer();
    if (textToAnalyze.length() > 1)
    {
      SentimentResult r = a.detectSentiment(textToAnalyze);
      System.out.println(r.resultClass + " " + r.resultWeight);      
    }
    else
    {
      ESConnect es = new ESConnect();
      es.updateSentiment(a);
      es.endSession();      
    }
  }
}

/*
 * Loads a trained OpenNLP document-categorizer model from model/model.bin once at construction,
 * then labels text with it, pairing the best category with its rounded top probability in a
 * SentimentResult.
 */
package sentimentanalyzer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;

/**
 * Sentiment analyzer.
 * 
 */
public class Analyzer
{
  private DocumentCategorizerME myCategorizer;
    
  public Analyzer ()
  {
    InputStream modelIn = null;
    DoccatModel m = null; 
    try
    {      
      modelIn = new FileInputStream("model/model.bin");
      m = new DoccatModel(modelIn);      
    }
    catch (FileNotFoundException ex)
    {
      Logger.getLogger(Analyzer.class.getName()).log(Level.SEVERE, null, ex);
    }
    catch (IOException ex)
    {
      Logger.getLogger(Analyzer.class.getName()).log(Level.SEVERE, null, ex);
    }    
    myCategorizer = new DocumentCategorizerME(m);
  }
  
  public SentimentResult detectSentiment(String post)
  {
    // Null or empty text skips the model and yields an empty class with weight 0.
    if (post == null || post.length() == 0)
    {
      return new SentimentResult ("", 0);      
    }
    else
    {                            
      // The class comes from getBestCategory over the per-category probabilities, and the weight
      // is the largest of those same probabilities.
      return new SentimentResult (myCategorizer.getBestCategory(myCategorizer.categorize(post)),
                                  getMaxValue(myCategorizer.categorize(post)));      
    }
  }
  
  public double getMaxValue(double[] values)
  {
    double max = 0;
    for (int counter = 0; counter < values.length; counter++)
    {
      if (Double.compare(values[counter], max) > 0)
      {
        max = values[counter];
      }
    }
    // Keeps three decimals, e.g. 0.83456 gives round(834.56) = 835, which becomes 0.835.
    return Math.round(max*1000)/1000d;
  }
}

package sentimentanalyzer;

/**
 * Data structure aimed to hold a sentiment analysis result.
 * 
 */
public class SentimentResult
{
  /**
   * Category label, or "" for empty input.
   */
  public String resultClass;
  /**
   * Best category probability rounded to three decimals, 0 for empty input.
   */
  public double resultWeight;  
  
  public SentimentResult (String resultClass, double resultWeight)
  {
    this.resultClass = resultClass;
    this.resultWeight = resultWeight;
  }
}

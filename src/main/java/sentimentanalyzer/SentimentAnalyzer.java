package sentimentanalyzer;

public class SentimentAnalyzer 
{
  public static void main(String[] args)
  {    
    /** IF YOU WANT TO ANALYZE SINGLE SENTENCE, FILL IN HERE :*/
    String textToAnalyze = "";
    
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

/*
 * Builds a sentiment model from labelled text files: every file one folder below trainingData is
 * merged into one tagged file, an OpenNLP document categorizer is trained on it, and the model is
 * written to model/model.bin. Each line's category is taken from its file's name.
 */
package sentimentanalyzer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.doccat.DocumentSample;
import opennlp.tools.doccat.DocumentSampleStream;
import opennlp.tools.util.ObjectStream;
import opennlp.tools.util.PlainTextByLineStream;

/**
 * Class to process training data and train the analyzer.
 * 
 */
public class Training
{
  //TRAIN A MODEL USING THE DATA IN THE TRAINING DATA SOURCE
  public void train () throws IOException
  {            
    String onlpModelPath = "model/";
    String trainingDataFilesPath = "trainingData/";      
    String modelOutput = onlpModelPath + "model.bin";
    DoccatModel model = null;
    InputStream dataInputStream = null;
    BufferedOutputStream modelOut = new BufferedOutputStream(new FileOutputStream (modelOutput));
    
    //PROCESS TRAINING DATA FILES AND APPEND THEM TO ONE FILE FOR OPENNLP
    List <File> files = listFilesInSubfolders(new File (trainingDataFilesPath));
    // The merged file sits directly in trainingData, so listFilesInSubfolders does not pick it up
    // as input on a later run.
    PrintWriter writer = new PrintWriter(trainingDataFilesPath + "/trainingData.txt", "UTF-8");
    for(File file : files)
    {
      InputStream fis = new FileInputStream(file);
      InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
      BufferedReader br = new BufferedReader(isr);
      String line = "";
      while ((line = br.readLine()) != null)
      {
        if (line.length() > 0)
        {          
          // Prefixes the category, e.g. line "great service" in positive.txt becomes "positive
          // great service", the first-token-as-category form DocumentSampleStream reads.
          writer.println(file.getName().replace(".txt", "") + " " + line);
        }
      } 
    }
    writer.close();
    
    //TRAIN THE MODEL
    try
    {
      dataInputStream = new FileInputStream(new File(trainingDataFilesPath + "/trainingData.txt"));      
      ObjectStream <String> lineStream = new PlainTextByLineStream(dataInputStream, "UTF-8");
      // Reads the merged file back line by line as UTF-8, turning each line into a category plus
      // its text.
      ObjectStream <DocumentSample> sampleStream = new DocumentSampleStream(lineStream);                                
      //CUTOFF 20, 300 ITERATIONS
      model = DocumentCategorizerME.train("cs", sampleStream, 20, 300);
      // Writes to the stream opened at the start, i.e. model/model.bin.
      model.serialize(modelOut);
    }
    catch (IOException e)
    {
      // Training errors are only printed, not rethrown.
      System.err.println(e.getMessage());
    }
    finally
    {
      if (dataInputStream != null)
      {
        try
        {
          dataInputStream.close();
        }
        catch (IOException e)
        {
          System.err.println(e.getMessage());
        }
      }
    }
  }
  
  //HELPER METHODS TO LOAD TRAINING DATA FILES
  private List <File> listFilesInSubfolders (File folder)
  {
    // Only directories directly under folder are searched and only their direct files kept; files
    // at the top level are ignored.
    List <File> files = new ArrayList <File> ();
    for (File fileEntry : folder.listFiles()) 
    {
      if (fileEntry.isDirectory()) 
      {
        files.addAll(listFilesInFolder(fileEntry));
      }
    }
    return files;
  }

  private List <File> listFilesInFolder (File folder)
  {
    List <File> files = new ArrayList <File> ();
    // Nested directories are skipped, not walked.
    for (File fileEntry : folder.listFiles()) 
    {
      if (!fileEntry.isDirectory()) 
      {
        files.add (fileEntry);
      }
    }
    return files;
  }
}

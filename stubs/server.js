// A stand-in for the school's server, for tests and local runs of the student client.
// It is seeded from data.json (next to this file) and keeps all its state in memory:
// what requests store lives until the process ends, and a restart reseeds.
// Every answer is computed from that state.
//
// Usage: node stubs/server.js [PORT]   listens on 127.0.0.1:PORT (default 18080)
//
// The client posts application/x-www-form-urlencoded forms to paths at the server root
// (POST /loginServlet ...) and reads the JSON with org.json getString, so every object
// carries every key the client reads, and all values are strings.
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');

const DIR = __dirname;
const db = JSON.parse(fs.readFileSync(path.join(DIR, 'data.json'), 'utf8'));
const VIDEO_FILE = path.join(DIR, 'lesson.mp4'); // served for every lesson's video name

// The keys LoginActivity reads from a student (besides islogin).
const STUDENT_KEYS = [
  'ID', 'REG_NO', 'SITE_ID', 'PASSWORD', 'NAME', 'BIRTHDAY', 'DEGREE', 'EDU', 'EMAIL', 'FAX',
  'FOLKNAME', 'FOLK', 'GENDER', 'GRADUATE_MAJOR', 'STUDY_NO', 'MATRICULATE_DATE', 'MATRICULATE_POSITION',
  'BHWY_TEST_BATCH_ID', 'BHWY_POSITION', 'BHWY_SECOND_MAJOR_ID', 'BHWY_THIRD_MAJOR_ID',
  'BHWY_WORK_ADDRESS', 'BHWY_WORK_PHONE', 'BHWY_WORK_POSTALCODE', 'BHWY_BIRTHPLACE', 'BHWY_LRN_TYPE',
  'BHWY_WORK_TIME', 'BHWY_GRADUATED_MAJOR', 'GRADUATED_SCH', 'GRADUATED_TIME', 'HOME_ADDRESS',
  'HOME_POSTALCODE', 'WORK_ADDRESS', 'WORK_POSTALCODE', 'HOMETOWN', 'IDCARD', 'CARD_TYPE', 'HOMEPHONE',
  'MOBILEPHONE', 'PHONE', 'NOTE', 'POSITION', 'TITLE', 'WORKPLACE', 'ZZMM', 'ZZMMNAME', 'CLASS_ID',
  'EDUTYPE_ID', 'GRADE_ID', 'MAJOR_ID', 'STUDY_FORM', 'GRADUATE_NO', 'STUDY_STATUS', 'STATUS',
  'ENTRANCE_DATE', 'ISGRADUATED', 'GRADUATE_OPERATE_TIME', 'PHOTO_LINK', 'KSH', 'RE10', 'LOGIN_NOM',
  'LAST_LOGIN_TIME', 'LAST_LOGIN_IP', 'SCHOOL_NAME', 'SCHOOL_CODE', 'GRADUATE_YEAR', 'GRADUATE_CARDNO',
  'CLASS_NAME', 'GRADE_NAME', 'SITE_NAME', 'TIXIID', 'STUDYCENTERID', 'MAJOR_NAME', 'EDUTYPE_NAME',
  'LRN_TYPE', 'SCHOOLING_LENGTH', 'LRN_TYPE_NAME', 'SCHOOLING_LENGTH_NAME', 'BATCH_ID',
];
const PAPER_KEYS = ['id', 'title', 'creatuser', 'creatdate', 'status', 'note', 'comments',
  'startdate', 'enddate', 'type', 'group_id'];

// ---- helpers -------------------------------------------------------------------------------

const pad = (n) => String(n).padStart(2, '0');

// The server's current local time as yyyy-MM-dd HH:mm:ss.
function now() {
  const d = new Date();
  return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ` +
    `${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
}

// A copy of obj with every value turned into a string (missing ones into "").
function strings(obj) {
  const out = {};
  for (const k of Object.keys(obj)) out[k] = obj[k] === undefined || obj[k] === null ? '' : String(obj[k]);
  return out;
}

// The given keys of obj, as strings.
function pick(obj, keys) {
  const out = {};
  for (const k of keys) out[k] = obj[k];
  return strings(out);
}

function nextId(list) {
  return String(list.reduce((max, r) => Math.max(max, Number(r.id) || 0), 0) + 1);
}

function decode(s) {
  try { return decodeURIComponent(s); } catch (e) { return ''; }
}

function escapeXml(s) {
  return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}

const studentById = (id) => db.students.find((s) => s.ID === id);
const courseById = (id) => db.courses.find((c) => c.course_id === id);
const courseByTeachclass = (id) => db.courses.find((c) => c.teachclass_id === id);
const semesterById = (id) => db.semesters.find((s) => s.id === id) || {};
const byId = (list, id) => list.find((r) => r.id === id);

// The newest hand-in of a paper by a student, or undefined.
function latestHandin(studentId, paperId) {
  const mine = db.history.filter((h) => h.student_id === studentId && h.paper_id === paperId);
  return mine[mine.length - 1];
}

// The question XML that QuestionTools.parserSingleMulti reads.
function questionXml(q) {
  let xml = `<question><body>${escapeXml(q.body)}</body><answer>${escapeXml(q.answer)}</answer>`;
  if (q.type !== 'PANDUAN') {
    xml += '<select>' + (q.options || []).map((text, i) =>
      `<item><index>${String.fromCharCode(65 + i)}</index><content>${escapeXml(text)}</content></item>`).join('') +
      '</select>';
  }
  return xml + '</question>';
}

// ---- endpoints (POST, form fields in p) ----------------------------------------------------

function login(p, req) {
  const s = db.students.find((x) => x.REG_NO === p.username && x.PASSWORD === p.password);
  if (!s) return [{ ...pick({}, STUDENT_KEYS), islogin: '0' }];
  s.LOGIN_NOM = String(Number(s.LOGIN_NOM || 0) + 1);
  s.LAST_LOGIN_TIME = now();
  s.LAST_LOGIN_IP = String(req.socket.remoteAddress || '').replace(/^::ffff:/, '');
  return [{ ...pick(s, STUDENT_KEYS), islogin: '1' }];
}

function courseElectives(p) {
  const s = studentById(p.student_id);
  if (!s) return [];
  const rows = db.electives
    .filter((e) => e.student_id === s.ID && courseByTeachclass(e.teachclass_id))
    .map((e) => ({ e, c: courseByTeachclass(e.teachclass_id) }));
  // Newest term first: the client shows the first course's term as the current one.
  const termStart = (c) => semesterById(c.semester_id).start_elective || '';
  rows.sort((a, b) => termStart(b.c).localeCompare(termStart(a.c)));
  return rows.map(({ e, c }) => {
    const term = semesterById(c.semester_id);
    const papers = db.papers.filter((x) => x.teachclass_id === c.teachclass_id).map((x) => x.id);
    return strings({
      id: e.id, teachclass_id: c.teachclass_id,
      student_id: s.ID, student_name: s.NAME, reg_no: s.REG_NO,
      major_id: s.MAJOR_ID, edutype_id: s.EDUTYPE_ID, grade_id: s.GRADE_ID,
      elective_status: e.elective_status,
      expend_score_student_status: e.expend_score_student_status, expend_score_status: e.expend_score_status,
      course_id: c.course_id, course_name: c.course_name, course_credit: c.course_credit, course_time: c.course_time,
      open_course_id: c.open_course_id,
      semester_id: term.id, semester_name: term.name,
      semester_start_elective: term.start_elective, semester_end_elective: term.end_elective,
      usual_score: e.usual_score, exam_score: e.exam_score, total_score: e.total_score,
      usual_score_status: e.usual_score_status, exam_score_status: e.exam_score_status,
      total_score_status: e.total_score_status,
      teachplan_id: c.teachplan_id, teachplan_course_id: c.teachplan_course_id,
      // lesson plays of this student in this teachclass
      usual_score_viewlevel: db.plays.filter((x) => x.student_id === s.ID && x.teachclass_id === c.teachclass_id).length,
      // questions this student asked in this course
      question_num: db.asks.filter((a) => a.plancourse_id === c.course_id && a.submituser_id === s.ID).length,
      // papers of this teachclass this student handed in
      homework_num: papers.filter((id) => latestHandin(s.ID, id)).length,
      course_img_app: c.course_img_app, author_name: c.author_name,
    });
  });
}

function homeworks(p) {
  const s = studentById(p.student_id);
  const c = courseByTeachclass(p.teachclass_id);
  if (!s || !c) return [];
  const nowDate = now();
  return db.papers.filter((x) => x.teachclass_id === c.teachclass_id).map((paper) => {
    const his = latestHandin(s.ID, paper.id);
    return { ...pick(paper, PAPER_KEYS), is_done: his ? '2' : '0', his_id: his ? his.id : '', now_date: nowDate };
  });
}

function homeworkQuestions(p) {
  const paper = byId(db.papers, p.paper_id);
  if (!paper) return [];
  return db.questions.filter((q) => q.paper_id === paper.id).map((q, i) => strings({
    id: q.id, creatuser: paper.creatuser, creatdate: paper.creatdate, diff: q.diff,
    questioncore: questionXml(q), title: q.title, serial: i + 1, score: q.score, lore: q.lore,
    cognizetype: q.cognizetype, purpose: q.purpose, referencescore: q.score, referencetime: q.referencetime,
    studentnote: q.studentnote, teachernote: q.teachernote, testpaper_id: paper.id, type: q.type,
  }));
}

function handinHomework(p) {
  const s = studentById(p.student_id);
  const paper = byId(db.papers, p.paper_id);
  if (!s || !paper) return '0';
  db.history.push(strings({
    id: nextId(db.history), student_id: s.ID, student_name: p.student_name || s.NAME, paper_id: paper.id,
    total_score: p.total_score, test_result: p.test_result, test_date: now(), ischeck: p.ischeck, is_done: p.is_done,
  }));
  return '1';
}

function homeworkAnswer(p) {
  const h = byId(db.history, p.his_id);
  if (!h || (p.s_id && p.s_id !== h.student_id) || (p.paper_id && p.paper_id !== h.paper_id)) return {};
  return strings({ id: h.id, user_id: h.student_id, test_date: h.test_date, test_result: h.test_result,
    ischeck: h.ischeck, testpaper_id: h.paper_id });
}

function guidance(p) {
  return db.guidance.filter((g) => g.teachclass_id === p.teachclass_id)
    .map((g) => pick(g, ['id', 'content', 'status', 'teachclass_id', 'title', 'type', 'publish_date']));
}

function loreDirs(p) {
  return db.folders.filter((f) => f.course_id === p.course_id)
    .map((f) => pick(f, ['id', 'name', 'note', 'fatherdir', 'creatdate', 'group_id']));
}

function loreInfos(p, req) {
  const host = req.headers.host || `127.0.0.1:${req.socket.localPort}`;
  return db.lessons.filter((l) => l.course_id === p.course_id).map((l) => strings({
    id: l.id, name: l.name, creatdate: l.creatdate, content: l.content, loredir: l.loredir,
    createrid: l.createrid, active: l.active,
    video_link: `http://${host}/video/${encodeURIComponent(l.video)}`,
    video_time1: l.video_time1, video_time2: l.video_time2,
  }));
}

function videoPlus(p) {
  const s = studentById(p.stu_id);
  const c = courseByTeachclass(p.teachclass_id);
  if (!s || !c) return '0';
  db.plays.push({ student_id: s.ID, teachclass_id: c.teachclass_id, play_date: now() });
  return '1';
}

function addAsk(p) {
  const s = studentById(p.submituser_id);
  const c = courseById(p.plancourse_id);
  if (!s || !c || !p.title) return '0';
  db.asks.push(strings({
    id: nextId(db.asks), plancourse_id: c.course_id, title: p.title, body: p.body_str, key: p.key_str,
    submituser_id: s.ID, submituser_name: p.submituser_name || s.NAME, publish_date: now(),
  }));
  return '1';
}

// Newest first (by publish_date, later-stored first on a tie).
function asks(p) {
  const list = db.asks.map((a, i) => ({ a, i })).filter(({ a }) => a.plancourse_id === p.plancourse_id);
  list.sort((x, y) => y.a.publish_date.localeCompare(x.a.publish_date) || y.i - x.i);
  return list.map(({ a }) => {
    const first = answersOf(a.id)[0];
    return strings({ id: a.id, title: a.title, body: a.body, publish_date: a.publish_date,
      submituser_name: a.submituser_name, reuser: first ? first.reuser_name : '' });
  });
}

// A question's answers, oldest first.
function answersOf(questionId) {
  return db.answers.map((a, i) => ({ a, i })).filter(({ a }) => a.question_id === questionId)
    .sort((x, y) => x.a.publish_date.localeCompare(y.a.publish_date) || x.i - y.i).map(({ a }) => a);
}

function askAnswers(p) {
  return answersOf(p.question_id).map((a) =>
    pick(a, ['id', 'question_id', 'body', 'publish_date', 'reuser_id', 'reuser_name', 'reuser_type']));
}

// Each endpoint answers an array or object (sent as JSON) or a string (sent as plain text).
const ENDPOINTS = {
  '/loginServlet': login,
  '/getCourseElectiveServlet': courseElectives,
  '/getHomeworksServlet': homeworks,
  '/getHomeworkQuestionServlet': homeworkQuestions,
  '/handinHomeworkHisServlet': handinHomework,
  '/getHomeworkAnswerServlet': homeworkAnswer,
  '/getDlHomeworkServlet': guidance,
  '/getLoreDirServlet': loreDirs,
  '/getLoreInfoServlet': loreInfos,
  '/videoPlusServlet': videoPlus,
  '/addAskServlet': addAsk,
  '/getAskServlet': asks,
  '/getAskAnswerServlet': askAnswers,
};

// ---- files (GET) ---------------------------------------------------------------------------

function sendFile(req, res, file, type) {
  const size = fs.statSync(file).size;
  const headers = { 'Content-Type': type, 'Accept-Ranges': 'bytes' };
  let start = 0;
  let end = size - 1;
  let status = 200;
  const m = /^bytes=(\d*)-(\d*)$/.exec(String(req.headers.range || '').trim());
  if (m && (m[1] || m[2])) {
    if (m[1]) {
      start = Number(m[1]);
      if (m[2] && Number(m[2]) < end) end = Number(m[2]);
    } else {
      start = Math.max(0, size - Number(m[2])); // "bytes=-N": the last N bytes
    }
    if (start > end || (!m[1] && Number(m[2]) === 0)) {
      res.writeHead(416, { 'Content-Range': `bytes */${size}`, 'Content-Length': 0 });
      return res.end();
    }
    status = 206;
    headers['Content-Range'] = `bytes ${start}-${end}/${size}`;
  }
  headers['Content-Length'] = end - start + 1;
  res.writeHead(status, headers);
  if (req.method === 'HEAD') return res.end();
  fs.createReadStream(file, { start, end }).pipe(res);
}

function serveGet(req, res, pathname) {
  let m = /^\/entity\/courseware_img\/([^/]+)$/.exec(pathname);
  if (m) {
    const name = decode(m[1]);
    const file = path.join(DIR, name);
    if (db.courses.some((c) => c.course_img_app === name) && fs.existsSync(file)) {
      return sendFile(req, res, file, 'image/png');
    }
  }
  m = /^\/video\/([^/]+)$/.exec(pathname);
  if (m && db.lessons.some((l) => l.video === decode(m[1]))) {
    return sendFile(req, res, VIDEO_FILE, 'video/mp4');
  }
  send(res, 404, 'text/plain; charset=UTF-8', 'not found');
}

// ---- server --------------------------------------------------------------------------------

function send(res, status, type, body, extra) {
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(body), ...extra });
  res.end(body);
}

function handle(req, res, body) {
  const pathname = new URL(req.url, 'http://localhost').pathname;
  const endpoint = ENDPOINTS[pathname];
  if (!endpoint) {
    if (req.method === 'GET' || req.method === 'HEAD') return serveGet(req, res, pathname);
    return send(res, 404, 'text/plain; charset=UTF-8', 'not found');
  }
  if (req.method !== 'POST') return send(res, 405, 'text/plain; charset=UTF-8', 'use POST', { Allow: 'POST' });
  const params = Object.fromEntries(new URLSearchParams(body));
  const answer = endpoint(params, req);
  if (typeof answer === 'string') return send(res, 200, 'text/plain; charset=UTF-8', answer);
  send(res, 200, 'application/json; charset=UTF-8', JSON.stringify(answer));
}

const server = http.createServer((req, res) => {
  const chunks = [];
  let length = 0;
  req.on('data', (chunk) => {
    length += chunk.length;
    if (length > 4 * 1024 * 1024) req.destroy(); // a form this big is not the client's
    else chunks.push(chunk);
  });
  req.on('end', () => {
    try {
      handle(req, res, Buffer.concat(chunks).toString('utf8'));
    } catch (err) {
      console.error(err);
      if (!res.headersSent) send(res, 500, 'text/plain; charset=UTF-8', 'server error');
      else res.destroy();
    }
  });
});

const port = process.argv[2] === undefined ? 18080 : Number(process.argv[2]);
if (!Number.isInteger(port) || port < 0 || port > 65535) {
  console.error('usage: node stubs/server.js [PORT]');
  process.exit(2);
}
server.listen(port, '127.0.0.1', () => {
  console.log(`stand-in server listening on http://127.0.0.1:${server.address().port}`);
});

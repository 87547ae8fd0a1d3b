// Stand-in for the app's server, which is not part of this project: Node with no npm packages, an
// in-memory store seeded at start, serving on 127.0.0.1 only the paths the app calls.
// Usage: node stubs/server.js PORT
'use strict';
const http = require('http');
const crypto = require('crypto');

const now = () => new Date().toISOString();
const started = Date.now();
const port = +process.argv[2] || 3001;
let seq = 100;
const nextId = () => ++seq;
const person = (id, login, password, role, last, first, middle, unit) => ({
  id, login, password, role, last_name: last, first_name: first, middle_name: middle, phone: '+7900000000' + id,
  unit_id: unit, status: 'approved', doc_status: 'confirmed', military_id: '', blocked: false, created_at: now()
});
const doc = (doc_key, title) => ({ doc_key, title, version: 1, updated_at: now(), require_reaccept: false });
let db = {
  units: [{ id: 1, name: 'Войсковая часть 1001', region: 'город Санкт\u2011Петербург' },
    { id: 2, name: 'Войсковая часть 2002', region: 'Московская область' }],
  users: [person(1, 'admin', 'admin123', 'main_admin', 'Петров', 'Андрей', 'Викторович', 1),
    person(2, 'unitadmin', 'unit123', 'admin', 'Соколов', 'Игорь', 'Павлович', 1),
    person(3, 'user', 'user123', 'user', 'Иванов', 'Сергей', 'Петрович', 1),
    { ...person(4, 'recruit', 'recruit123', 'user', 'Смирнов', 'Олег', 'Ильич', 2), status: 'pending', doc_status: 'pending', military_id: 'АБ 1234567', category: 'военнослужащий', birth_date: '15.03.1998' }],
  legal: [doc('privacy', 'Политика конфиденциальности'), doc('terms', 'Пользовательское соглашение'),
    doc('consent', 'Согласие на обработку персональных данных')],
  topics: [{ id: 1, title: 'Денежное довольствие', description: 'Начисления и выплаты', hint: 'Укажите месяц и сумму' }],
  appeals: [], tech: [], complaints: [], notifications: [], journal: [],
  chats: [{ id: 1, title: 'Чат части 1001', unit_id: 1 }, { id: 2, title: 'Чат части 2002', unit_id: 2 },
    { id: 3, title: 'Общий чат', unit_id: null }],
  messages: [{ id: 1, chat_id: 1, user_id: 2, author: 'Соколов Игорь Павлович', text: 'Добро пожаловать в чат части', created_at: now() }],
  articles: [{ id: 1, number: '337', title: 'Самовольное оставление части', severity: 'средней тяжести', description: '', punishment: '' }],
  releases: [{ version_name: '1.0.21', version_code: 24, notes: 'Первая версия', created_at: now() }],
  maintenance: { enabled: false, message: '', until: null }
};
const backups = [];
const tokens = {};

const fullName = u => [u.last_name, u.first_name, u.middle_name].filter(Boolean).join(' ');
const isAdmin = u => u.role === 'admin' || u.role === 'main_admin';
const unitName = id => (db.units.find(x => x.id === id) || {}).name || '';
const pub = u => ({ ...u, password: undefined, name: fullName(u), unit: unitName(u.unit_id) });
const need = (cond, status, error) => { if (!cond) throw { status, error }; };
const find = (list, id, what) => { const x = list.find(o => o.id === +id); need(x, 404, what + ' не найдено'); return x; };
const log = (u, action) => db.journal.push({ admin: fullName(u), action, at: now() });
const appealsOf = u => db.appeals.filter(a => u.role === 'main_admin' || a.unit_id === u.unit_id);
const chatsOf = u => db.chats.filter(c => c.unit_id === null || c.unit_id === u.unit_id || u.role === 'main_admin');
const average = list => list.length ? +(list.reduce((s, a) => s + a.rating, 0) / list.length).toFixed(2) : 0;
const STATUSES = ['new', 'in_progress', 'answered', 'closed'];
const byStatus = list => STATUSES.reduce((o, s) => ({ ...o, [s]: list.filter(a => a.status === s).length }), {});
const notify = (users, b) => {
  db.notifications.push({ id: nextId(), user_ids: users.map(u => u.id), title: b.title, text: b.text, link: b.link || '',
    importance: b.importance || 'normal', created_at: now() });
  return users.length;
};
const removeMessage = m => {
  db.messages = db.messages.filter(x => x !== m);
  db.complaints = db.complaints.filter(c => c.message_id !== m.id);
};
const addUser = (b, role, extra) => {
  need(b.login && b.password, 400, 'Укажите логин и пароль');
  need(!db.users.some(u => u.login === b.login), 409, 'Логин уже занят');
  const u = { ...b, id: nextId(), role, unit_id: +b.unit_id || null, blocked: false, created_at: now(), ...extra };
  db.users.push(u);
  return u;
};

const routes = [];
const on = (method, path, access, handler) => routes.push({ method, re: new RegExp('^' + path + '$'), access, handler });

on('POST', '/api/login', null, (_, b) => {
  const u = db.users.find(x => x.login === b.login);
  need(u && u.password === b.password, 401, 'Неверный логин или пароль');
  need(u.status === 'approved', 403, 'Заявка на регистрацию ещё не одобрена');
  need(!u.blocked, 403, 'Учётная запись заблокирована');
  need(!db.maintenance.enabled || isAdmin(u), 503, db.maintenance.message || 'Идут технические работы');
  const token = crypto.randomBytes(16).toString('hex');
  tokens[token] = u.id;
  return { token, role: u.role, user: pub(u) };
});
on('GET', '/api/admin/stats', 'admin', u => ({
  appeals_new: appealsOf(u).filter(a => a.status === 'new').length,
  requests_pending: db.users.filter(x => x.status === 'pending').length,
  pending_users: db.users.filter(x => x.doc_status === 'pending').length,
  complaints_total: db.complaints.length
}));

on('GET', '/api/units', null, () => ({ units: db.units }));
on('POST', '/api/register', null, (_, b) => {
  need(['last_name', 'first_name', 'login', 'password'].every(k => b[k]), 400, 'Заполните все поля');
  addUser(b, 'user', { status: 'pending', doc_status: b.military_id ? 'pending' : 'none' });
  return {};
});
on('GET', '/api/legal/documents', null, () => ({ documents: db.legal }));
on('GET', '/api/admin/legal/documents', 'main', () => ({ documents: db.legal }));
on('POST', '/api/admin/legal/documents/(\\w+)', 'main', (u, b, [key]) => {
  need(b.password === u.password, 403, 'Неверный пароль');
  const d = db.legal.find(x => x.doc_key === key);
  need(d, 404, 'Документ не найден');
  Object.assign(d, { title: b.title || d.title, content: b.content, require_reaccept: !!b.require_reaccept, version: d.version + 1, updated_at: now() });
  log(u, 'Опубликована редакция ' + d.version + ': ' + d.title);
  return {};
});
on('GET', '/api/admin/requests', 'main', () => ({ requests: db.users.filter(x => x.status === 'pending').map(pub) }));
on('POST', '/api/admin/requests/(\\d+)/(approve|reject)', 'main', (u, b, [id, act]) => {
  const x = find(db.users, id, 'Заявка');
  need(x.status === 'pending', 409, 'Заявка уже рассмотрена');
  if (act === 'approve') x.status = 'approved'; else db.users = db.users.filter(o => o !== x);
  log(u, (act === 'approve' ? 'Одобрена заявка ' : 'Отклонена заявка ') + x.login);
  return {};
});
on('GET', '/api/admin/users', 'main', () => ({ users: db.users.map(pub) }));
on('POST', '/api/admin/users/(\\d+)', 'main', (u, b, [id]) => {
  const x = find(db.users, id, 'Пользователь');
  need(['user', 'admin', 'main_admin'].includes(b.role), 400, 'Неизвестная роль');
  const [last_name, first_name = '', ...middle] = String(b.name || '').split(/\s+/);
  Object.assign(x, { last_name, first_name, middle_name: middle.join(' '), phone: b.phone, role: b.role, blocked: !!b.blocked });
  if (b.password) x.password = b.password;
  log(u, 'Изменён пользователь ' + x.login);
  return {};
});
on('GET', '/api/admin/documents', 'main', () => ({ users: db.users.filter(x => x.doc_status === 'pending').map(pub) }));
on('POST', '/api/admin/documents/(\\d+)/(confirm|reject)', 'main', (u, b, [id, act]) => {
  const x = find(db.users, id, 'Пользователь');
  x.doc_status = act === 'confirm' ? 'confirmed' : 'rejected';
  log(u, (act === 'confirm' ? 'Подтверждён документ ' : 'Отклонён документ ') + x.login);
  return {};
});
on('GET', '/api/topics', 'user', () => ({ topics: db.topics }));
on('POST', '/api/admin/topics', 'main', (u, b) => {
  need(b.title, 400, 'Введите название темы');
  db.topics.push({ id: nextId(), title: b.title, description: b.description || '', hint: b.hint || '' });
  log(u, 'Добавлена тема обращений: ' + b.title);
  return {};
});
on('POST', '/api/admin/topics/(\\d+)/delete', 'main', (u, b, [id]) => {
  const t = find(db.topics, id, 'Тема');
  db.topics = db.topics.filter(x => x !== t);
  log(u, 'Удалена тема обращений: ' + t.title);
  return {};
});
on('POST', '/api/appeals', 'user', (u, b) => {
  const t = find(db.topics, b.topic_id, 'Тема');
  need(b.text, 400, 'Напишите текст обращения');
  db.appeals.push({ id: nextId(), user_id: u.id, author: fullName(u), unit_id: u.unit_id, unit: unitName(u.unit_id), topic: t.title,
    text: b.text, status: 'new', answer: '', rating: 0, created_at: now() });
  return {};
});
on('GET', '/api/appeals/my', 'user', u => ({ appeals: db.appeals.filter(a => a.user_id === u.id).reverse() }));
on('POST', '/api/appeals/(\\d+)/rate/(\\d+)', 'user', (u, b, [id, n]) => {
  const a = find(db.appeals.filter(x => x.user_id === u.id), id, 'Обращение');
  need(a.answer, 409, 'Оценить можно только отвеченное обращение');
  need(!a.rating, 409, 'Обращение уже оценено');
  need(n >= 1 && n <= 5, 400, 'Оценка от 1 до 5');
  a.rating = +n;
  return {};
});
on('GET', '/api/admin/appeals', 'admin', u => ({ appeals: appealsOf(u).reverse() }));
on('POST', '/api/admin/appeals/(\\d+)', 'admin', (u, b, [id]) => {
  const a = find(appealsOf(u), id, 'Обращение');
  need(STATUSES.includes(b.status), 400, 'Неизвестный статус');
  Object.assign(a, { answer: b.answer || a.answer, status: b.status });
  log(u, 'Обращение №' + a.id + ': ' + b.status);
  return {};
});
on('GET', '/api/admin/ratings', 'admin', u => {
  const rated = appealsOf(u).filter(a => a.rating);
  return { ratings: rated, average: average(rated) };
});
on('GET', '/api/admin/unit-stats', 'admin', u => {
  const list = appealsOf(u), rated = list.filter(a => a.rating);
  return { users: db.users.filter(x => u.role === 'main_admin' || x.unit_id === u.unit_id).length, appeals_total: list.length,
    appeals: byStatus(list), average: average(rated), ratings: rated.length };
});
on('POST', '/api/tech-appeals', 'user', (u, b) => {
  need(b.subject && b.description, 400, 'Укажите тему и описание');
  db.tech.push({ ...b, id: nextId(), author: fullName(u), status: 'open', created_at: now() });
  return {};
});
on('GET', '/api/admin/tech-appeals', 'main', () => ({ appeals: db.tech.slice().reverse() }));
on('POST', '/api/admin/tech-appeals/(\\d+)/resolve', 'main', (u, b, [id]) => {
  find(db.tech, id, 'Обращение').status = 'resolved';
  log(u, 'Решено техническое обращение №' + id);
  return {};
});
on('GET', '/api/chats', 'user', u => ({ chats: chatsOf(u) }));
on('GET', '/api/chats/(\\d+)/messages', 'user', (u, b, [id]) => {
  const c = find(chatsOf(u), id, 'Чат');
  return { messages: db.messages.filter(m => m.chat_id === c.id) };
});
on('POST', '/api/chats/(\\d+)/messages', 'user', (u, b, [id]) => {
  const c = find(chatsOf(u), id, 'Чат');
  need(b.text, 400, 'Пустое сообщение');
  db.messages.push({ id: nextId(), chat_id: c.id, user_id: u.id, author: fullName(u), text: b.text, created_at: now() });
  return {};
});
on('POST', '/api/messages/(\\d+)/delete', 'user', (u, b, [id]) => {
  const m = find(db.messages, id, 'Сообщение');
  need(m.user_id === u.id || isAdmin(u), 403, 'Можно удалить только своё сообщение');
  removeMessage(m);
  return {};
});
on('POST', '/api/messages/(\\d+)/complain', 'user', (u, b, [id]) => {
  const m = find(db.messages, id, 'Сообщение');
  db.complaints.push({ id: nextId(), message_id: m.id, from: fullName(u), created_at: now() });
  return {};
});
on('GET', '/api/admin/complaints', 'admin', u => ({
  complaints: db.complaints.map(c => {
    const m = db.messages.find(x => x.id === c.message_id);
    return { ...c, text: m.text, author: m.author, chat_id: m.chat_id, chat: db.chats.find(x => x.id === m.chat_id).title };
  }).filter(c => chatsOf(u).some(x => x.id === c.chat_id))
}));
on('POST', '/api/admin/complaints/(\\d+)/(delete-message|dismiss)', 'admin', (u, b, [id, act]) => {
  const c = find(db.complaints, id, 'Жалоба');
  if (act === 'dismiss') db.complaints = db.complaints.filter(x => x !== c);
  else removeMessage(db.messages.find(m => m.id === c.message_id));
  log(u, (act === 'dismiss' ? 'Отклонена жалоба №' : 'Удалено сообщение по жалобе №') + c.id);
  return {};
});
const commonChats = () => db.chats.filter(c => c.unit_id === null);
on('GET', '/api/admin/chats', 'main', () => ({ chats: commonChats().map(c => ({ ...c, messages: db.messages.filter(m => m.chat_id === c.id).length })) }));
on('POST', '/api/admin/chats', 'main', (u, b) => {
  need(b.title, 400, 'Введите название чата');
  db.chats.push({ id: nextId(), title: b.title, unit_id: null });
  log(u, 'Создан общий чат: ' + b.title);
  return {};
});
on('POST', '/api/admin/chats/(\\d+)/delete', 'main', (u, b, [id]) => {
  const c = find(commonChats(), id, 'Чат');
  db.messages.filter(m => m.chat_id === c.id).forEach(removeMessage);
  db.chats = db.chats.filter(x => x !== c);
  log(u, 'Удалён общий чат: ' + c.title);
  return {};
});
on('POST', '/api/admin/broadcast', 'main', (u, b) => {
  need(b.title && b.text, 400, 'Введите заголовок и текст');
  const to = db.users.filter(x => x.status === 'approved' && (b.audience === 'unit' ? x.unit_id === +b.unit_id : b.audience === 'admins' ? isAdmin(x) : true));
  log(u, 'Рассылка: ' + b.title);
  return { reached: notify(to, b) };
});
on('GET', '/api/notifications', 'user', u => ({ notifications: db.notifications.filter(n => n.user_ids.includes(u.id)).reverse() }));
on('GET', '/api/articles', 'user', () => ({ articles: db.articles }));
on('POST', '/api/admin/articles', 'main', (u, b) => {
  need(b.number && b.title, 400, 'Укажите номер и название статьи');
  const fields = { number: b.number, title: b.title, severity: b.severity, description: b.description || '', punishment: b.punishment || '' };
  if (+b.id) Object.assign(find(db.articles, b.id, 'Статья'), fields); else db.articles.push({ id: nextId(), ...fields });
  log(u, (+b.id ? 'Изменена статья ' : 'Добавлена статья ') + b.number);
  return {};
});
on('POST', '/api/admin/units', 'main', (u, b) => {
  need(b.name, 400, 'Введите название части');
  db.units.push({ id: nextId(), name: b.name, region: b.region || '' });
  log(u, 'Создана часть: ' + b.name);
  return {};
});
on('GET', '/api/admin/admins', 'main', () => ({ admins: db.users.filter(x => x.role === 'admin').map(pub) }));
on('POST', '/api/admin/admins', 'main', (u, b) => {
  const x = addUser(b, 'admin', { status: 'approved', doc_status: 'none', blocked: !b.active });
  log(u, 'Создан администратор ' + x.login + ' для части ' + unitName(x.unit_id));
  return {};
});
const latest = () => db.releases[db.releases.length - 1];
on('GET', '/api/releases/latest', 'user', () => ({ release: latest() }));
on('POST', '/api/admin/releases', 'main', (u, b) => {
  need(b.version_name, 400, 'Введите название версии');
  need(+b.version_code > latest().version_code, 409, 'Код версии должен быть больше ' + latest().version_code);
  db.releases.push({ version_name: b.version_name, version_code: +b.version_code, notes: b.notes || '', created_at: now() });
  log(u, 'Выпущена версия ' + b.version_name);
  return {};
});
on('GET', '/api/admin/export', 'main', u => {
  const cell = v => '"' + String(v).replace(/"/g, '""') + '"';
  const rows = [['№', 'Дата', 'Часть', 'Автор', 'Тема', 'Текст', 'Статус', 'Ответ', 'Оценка'],
    ...db.appeals.map(a => [a.id, a.created_at, a.unit, a.author, a.topic, a.text, a.status, a.answer, a.rating])];
  log(u, 'Экспорт обращений');
  return { filename: 'appeals-' + now().slice(0, 10) + '.csv', csv: '\uFEFF' + rows.map(r => r.map(cell).join(';')).join('\r\n') + '\r\n' };
});
on('GET', '/api/admin/server', 'main', () => ({
  uptime_seconds: Math.round((Date.now() - started) / 1000), users: db.users.length, appeals: db.appeals.length, maintenance: db.maintenance
}));
on('GET', '/api/admin/statistics', 'main', () => ({
  by_status: byStatus(db.appeals), by_unit: db.units.map(x => ({ name: x.name, count: db.appeals.filter(a => a.unit_id === x.id).length }))
}));
on('POST', '/api/admin/maintenance', 'main', (u, b) => {
  db.maintenance = { enabled: !!b.enabled, message: b.message || '', until: b.enabled ? new Date(Date.now() + b.minutes * 60000).toISOString() : null };
  if (b.notify) notify(db.users.filter(x => x.status === 'approved'), { title: b.enabled ? 'Технические работы' : 'Технические работы завершены',
    text: b.enabled ? b.message : 'Приложение снова доступно', importance: 'important' });
  log(u, b.enabled ? 'Включены технические работы на ' + b.minutes + ' мин' : 'Выключены технические работы');
  return {};
});
on('GET', '/api/admin/backups', 'main', () => ({ backups: backups.map(({ data, ...rest }) => rest).reverse() }));
on('POST', '/api/admin/backups', 'main', u => {
  const data = JSON.stringify(db);
  backups.push({ id: nextId(), created_at: now(), size: Buffer.byteLength(data), data });
  log(u, 'Создана резервная копия');
  return {};
});
on('GET', '/api/admin/units-map', 'main', () => ({
  regions: [...new Set(db.units.map(x => x.region))].map(region => ({ region, units: db.units.filter(x => x.region === region)
    .map(x => ({ name: x.name, users: db.users.filter(y => y.unit_id === x.id).length })) }))
}));
on('GET', '/api/admin/journal', 'main', () => ({ journal: db.journal.slice().reverse() }));

function handle(req, body) {
  const path = req.url.split('?')[0];
  const route = routes.find(r => r.method === req.method && r.re.test(path));
  need(route, 404, 'Нет такого пути');
  const u = db.users.find(x => x.id === tokens[(req.headers.authorization || '').replace('Bearer ', '')]);
  if (route.access) need(u && !u.blocked, 401, 'Требуется вход');
  if (route.access === 'admin') need(isAdmin(u), 403, 'Недостаточно прав');
  if (route.access === 'main') need(u.role === 'main_admin', 403, 'Только главный администратор');
  return route.handler(u, body, path.match(route.re).slice(1));
}

http.createServer((req, res) => {
  let data = '';
  req.on('data', c => { data += c; });
  req.on('end', () => {
    let status = 200, out;
    try {
      out = { ok: true, ...handle(req, data ? JSON.parse(data) : {}) };
    } catch (e) {
      status = e.status || 500;
      out = { ok: false, error: e.error || String(e) };
    }
    res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(out));
  });
}).listen(port, '127.0.0.1', () => console.log('stub server on 127.0.0.1:' + port));
